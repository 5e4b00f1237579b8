package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.foundation.capi.labeling.Label;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignment;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentFactory;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPO;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A persistency factory for the specified class. The create, remove and find
 * operations of PageletLabelAssignmentPOs are encapsulated by invoking the
 * methods of this factory.
 */
public class PageletLabelAssignmentPOFactory extends Factory implements LabelAssignmentFactory
{

    /**
     * The name equals the fully qualified class name of the persistent object this factory serves.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletLabelAssignmentPO";

    /**
     * Simple constructor to create an instance of this class.
     * 
     * @param engine The ORMEngine the enclosed class belongs to.
     * @param classDesc ClassDescription, describing the class (to be) handled by this factory.
     */
    public PageletLabelAssignmentPOFactory(ORMEngine engine, ClassDescription classDesc)
    {
        super(engine, classDesc);
        // The static handle read by the PageletLabelAssignmentPO pageletUUID accessors is only
        // available after this runs.
        PageletLabelAssignmentPO.pageletUUIDAttribute = classDesc.getAttributeDescription("pageletUUID");
    }


    /**
     * Routine for creating a new instance of class PageletLabelAssignmentPO.
     * 
     * @param UUID Propsed UUID for the new object. For the standard of custom ID generator strategy this should be null.
     * @param domainID
     * @param labelPO
     */
    public PageletLabelAssignmentPO create(String UUID, String domainID, LabelPO labelPO)
    {
        PageletLabelAssignmentPOKey ser_key = new PageletLabelAssignmentPOKey(UUID);
        final PageletLabelAssignmentPO instance = getEngine().getPersistenceManager().createObject(ser_key,
                        getClassDescription());

        // Initialize mandatory fields (from the instance's class and
        // ancestors)

        instance.setAttributeValue(PageletLabelAssignmentPO.domainIDAttribute, domainID);
        // The label relation is set at creation time, but the pagelet is not. Callers must set the
        // object afterwards.
        instance.setRelatedObject(PageletLabelAssignmentPO.labelPORelation, labelPO);

        return instance;
    }


    /**
     * Create a new label assignment for the given domain and label
     * 
     * @param domain the domain that will own this object
     * @param labelPO the label
     * @return the newly created LabelAssignmentPO
     */
    public PageletLabelAssignmentPO create(Domain domain, LabelPO labelPO)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), labelPO);
    }


    /**
     * Removes the persistent representation for the object denoted by the primary key.
     * 
     * @param key A key object serving as a reference to the removed object.
     */
    public void remove(PageletLabelAssignmentPOKey key)
    {
        PageletLabelAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletLabelAssignmentPO findByPrimaryKey(PageletLabelAssignmentPOKey key) throws FinderException
    {
        return (PageletLabelAssignmentPO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletLabelAssignmentPO getObjectByPrimaryKey(PageletLabelAssignmentPOKey key)
    {
        return (PageletLabelAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Returns a singular value identified by the unique primary key.
     * 
     * @param key The unique primary key of the object to find
     * @param mode The default mode for find operations for all attributes and relations (eager/lazy)
     */
    public PageletLabelAssignmentPO findByPrimaryKey(PageletLabelAssignmentPOKey key, FindMode mode)
                    throws FinderException
    {
        return (PageletLabelAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns a singular value identified by the unique primary key.
     * 
     * @param key The unique primary key of the object to find
     * @param mode The default mode for find operations for all attributes and relations (eager/lazy)
     */
    public PageletLabelAssignmentPO getObjectByPrimaryKey(PageletLabelAssignmentPOKey key, FindMode mode)
    {
        return (PageletLabelAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Locates multiple domainID attribute values using the prepared value. The attribute is described with an index.
     * 
     * @param value The value - identifying instances of the enclosed class - to find
     * @return An enumeration with all instances matching the prepared value.
     */
    public Enumeration findByDomainID(java.lang.String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }


    /**
     * Locates multiple domainID attribute values using the prepared value. The attribute is described with an index.
     * 
     * @param value The value - identifying instances of the enclosed class - to find
     * @return An ORMObjectCollection with all instances matching the prepared value or an empty ORMObjectCollection if
     *         there are no matching entries found
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
        return (ORMObjectCollection) getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletLabelAssignmentPO.domainIDAttribute, getClassDescription());
    }


    /**
     * This method retrieves multiple ORMObjects using a predefined query that compares <b>domainIDs</b>. The retrieved
     * instances are placed into a {@link ORMObjectCollection}, each object loaded using the specified cache mode.
     * <p>
     * 
     * @param value The search vector.
     * @param cacheMode The cache mode to be used for all non-primary-key attributes of the included objects. This
     *            overrides the default cache mode.
     * @return An {@link ORMObjectCollection} with all instances matching the <code>value</code>.
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value, CacheMode cacheMode)
    {
        return (ORMObjectCollection) getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletLabelAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


    /**
     * Create a new label assignment for the given object and label.
     * 
     * @param po the object for the new label assignment.
     * @param label the label for the new label assignment.
     * @return the existing or newly created label assignment for po and label
     */
    public LabelAssignment createLabelAssignment(Object po, Label label)
    {
        // check if the object is already labeld by this label
        Collection col = getLabelAssignments(po, label, null);

        // If the object is not persistent, the lookup is empty, so a new assignment is created
        // anyway, and setObject may ignore it.
        LabelAssignment la = null;
        if (col.isEmpty())
        {
            // The assignment is created in the label's domain, not in the labeled object's domain.
            la = create((Domain) label.getDomain(), (LabelPO) label);
            la.setObject(po);
        }
        else
        {
            // If several assignments already exist, only the first is returned and duplicates are
            // left alone.
            la = (LabelAssignment) col.iterator().next();
        }

        return la;
    }


    /**
     * Remove label assignments for the given object and label.
     * 
     * @param po the object for the label assignments that should be removed.
     * @param label the label for the label assignments that should be removed.
     */
    public void removeLabelAssignment(Object po, Label label)
    {
        // With a null object or label, this removes every assignment matched by the other
        // argument.
        Collection col = getLabelAssignments(po, label, null);

        Iterator colIt = col.iterator();
        while (colIt.hasNext())
        {
            LabelAssignmentPO pla = (LabelAssignmentPO) colIt.next();
            pla.remove();
        }
    }

    /**
     * cache the result for the assignable object class map
     */
    private static Map<String, Class> assignableClassMap = null;


    /**
     * Returns a Map with the simple class name of assignable object types as key
     * and the class itself as value.
     * 
     * @return Map
     */
    public synchronized Map getAssignableObjectClassMap()
    {
        // cache result
        if (PageletLabelAssignmentPOFactory.assignableClassMap == null)
        {
            // The map is static and shared by all factory instances. The method is synchronized,
            // so it is built only once.
            PageletLabelAssignmentPOFactory.assignableClassMap = new HashMap<>();
            PageletLabelAssignmentPOFactory.assignableClassMap.put("Pagelet", Pagelet.class);
        }

        return PageletLabelAssignmentPOFactory.assignableClassMap;
    }


    /**
     * Gets the label assignments for the given object and the given label. The parameters object and label can be
     * <code>null</code>. If both parameters are <code>null</code>, an empty collection will be returned.
     * 
     * @param object the object whose label assignments are searched for. If this parameter is <code>null</code>, all
     *            assignments of the given label will be returned.
     * @param label the label whose object assignments are searched for. If this parameter is <code>null</code>, all
     *            assignments of the given object will be returned.
     * @param types not used.
     * @return Collection of label assignments.
     */
    public Collection getLabelAssignments(Object object, Label label, String[] types)
    {
        if (object != null)
        {
            // Non-persistent objects have no UUID to match, so they never have assignments.
            if (!(object instanceof PersistentObject))
            {
                return Collections.EMPTY_LIST;
            }

            PersistentObject po = (PersistentObject) object;
            if (label != null)
            {
                // The domain is taken from the label. An assignment in another domain is not
                // matched even if its pagelet and label agree.
                String condition = "labeluuid = ? AND domainid = ? AND pageletUUID = ?";
                return getObjectsBySQLWhere(condition,
                                new Object[] { label.getUUID(), label.getDomainID(), po.getUUID() });
            }
            String condition = "pageletUUID = ?";
            // A null label matches all of this object's assignments, in any domain.
            return getObjectsBySQLWhere(condition, new Object[] { po.getUUID() });
        }
        if (label != null)
        {
            String condition = "labeluuid = ? AND domainid = ?";
            // A null object matches every pagelet assigned this label within the label's domain.
            return getObjectsBySQLWhere(condition, new Object[] { label.getUUID(), label.getDomainID() });
        }
        return Collections.EMPTY_LIST;
    }
}
