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
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Factory for the business object PageletEntryPointLabelAssignmtPO.
 */
public class PageletEntryPointLabelAssignmtPOFactory extends Factory implements LabelAssignmentFactory
{

    /**
     * Factory name of class com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointLabelAssignmtPO.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointLabelAssignmtPO";

    /**
     * creates a new instance
     */
    public PageletEntryPointLabelAssignmtPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This static attribute description is shared by all PageletEntryPointLabelAssignmtPO
        // instances and stays null until this factory is constructed.
        PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute = classDescription.getAttributeDescription("pageletentrypointUUID");
    }

    /** 
     * Creates a new PageletEntryPointLabelAssignmtPO object and stores it in the persistence layer.
     * @param aUUID The unique id of the new object
     * @param aDomainID The domain id of the new object
     * @param aLabelPO The value for the related object labelPO. See getter method for details.
     * @return The persistent object PageletEntryPointLabelAssignmtPO
     */
    public PageletEntryPointLabelAssignmtPO create(String aUUID, String aDomainID, LabelPO aLabelPO)
    {
        PageletEntryPointLabelAssignmtPOKey key = new PageletEntryPointLabelAssignmtPOKey(aUUID); //NOSONAR
        PageletEntryPointLabelAssignmtPO instance = (PageletEntryPointLabelAssignmtPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription()); //NOSONAR
        instance.setAttributeValue(PageletEntryPointLabelAssignmtPO.domainIDAttribute, aDomainID);
        // Only the label relation and domain are set here; the entry point link must be set
        // afterwards with setObject or setPageletentrypoint.
        instance.setRelatedObject(PageletEntryPointLabelAssignmtPO.labelPORelation, aLabelPO);
        return instance;
    }

    /** 
     * Creates a new PageletEntryPointLabelAssignmtPO object and stores it in the persistence layer.
     * @param aDomain The domain of the new object
     * @param aLabelPO The value for the related object labelPO. See getter method for details.
     * @return The persistent object PageletEntryPointLabelAssignmtPO
     */
    public PageletEntryPointLabelAssignmtPO create(Domain aDomain, LabelPO aLabelPO)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), aLabelPO);
    }
    
    /**
     * Removes the persistent object PageletEntryPointLabelAssignmtPO from the persistence layer.
     * @param oid The primary key of the object that should be removed.
     */
    public void remove(PageletEntryPointLabelAssignmtPOKey oid)
    {
        PageletEntryPointLabelAssignmtPO obj = this.getObjectByPrimaryKey(oid);
        if (obj != null)
        {
            obj.remove();
        }
    }
    
    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * an exception is thrown.
     * </p>
     * 
     * @param oid The primary key of the object to find.
     *
     * @return The reference to the persistent object instance.
     * 
     * @throws FinderException A finder exception which wraps the original exception
     */
    public PageletEntryPointLabelAssignmtPO findByPrimaryKey(PageletEntryPointLabelAssignmtPOKey oid) throws FinderException
    {
        return (PageletEntryPointLabelAssignmtPO)this.findByPrimaryKeyObject(oid);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * null is returned.
     * </p>
     * 
     * @param oid The primary key of the object to get.
     * 
     * @return The reference to the persistent object instance or null if the object is not available anymore.
     */
    public PageletEntryPointLabelAssignmtPO getObjectByPrimaryKey(PageletEntryPointLabelAssignmtPOKey oid)
    {
        return (PageletEntryPointLabelAssignmtPO)this.getObjectByPrimaryKeyObject(oid);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * an exception is thrown.
     * </p>
     * 
     * @param oid The primary key of the object to find.
     * @param aFindMode The find mode for the operation (e.g FindMode.LOCKED)
     *
     * @return The reference to the persistent object instance.
     * 
     * @throws FinderException A finder exception which wraps the original exception
     */
    public PageletEntryPointLabelAssignmtPO findByPrimaryKey(PageletEntryPointLabelAssignmtPOKey oid, FindMode aFindMode) throws FinderException
    {
        return (PageletEntryPointLabelAssignmtPO)this.findByPrimaryKeyObject(oid, aFindMode);
    }

    /**
     * <p>
     * Returns the persistent object instance for the passed primary key.
     * </p>
     * 
     * <p>
     * If the object belonging to the primary key does not exist anymore / can not be accessed anymore,
     * null is returned.
     * </p>
     * 
     * @param oid The primary key of the object to get.
     * @param aFindMode The find mode for the operation (e.g FindMode.LOCKED)
     * 
     * @return The reference to the persistent object instance or null if the object is not available anymore.
     */
    public PageletEntryPointLabelAssignmtPO getObjectByPrimaryKey(PageletEntryPointLabelAssignmtPOKey oid, FindMode aFindMode)
    {
        return (PageletEntryPointLabelAssignmtPO)this.getObjectByPrimaryKeyObject(oid, aFindMode);
    }

    /**
     * Finds PageletEntryPointLabelAssignmtPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @return The matching persistent objects as an enumeration of PageletEntryPointLabelAssignmtPO objects
     */
    public Enumeration findByDomainID(String value)
    {
		return Collections.enumeration(this.getObjectsByDomainID(value));
	}
    /**
     * Finds all PageletEntryPointLabelAssignmtPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @return The matching persistent objects as a persistent object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
	    return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletEntryPointLabelAssignmtPO.domainIDAttribute, this.getClassDescription());
	}
    /**
     * Finds all PageletEntryPointLabelAssignmtPO objects of a certain domain by attribute domainID.
     * @param value The requested attribute value of the desired domain for the attribute domainID.
     * @param cacheMode Determines the behavior of the cache. See CacheMode class documentation for details.
     * @return The matching persistent objects as a persistent object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
	    return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, PageletEntryPointLabelAssignmtPO.domainIDAttribute, this.getClassDescription(), cacheMode);
	}
    public LabelAssignment createLabelAssignment(Object po, Label label) {
        // Looking up existing assignments first keeps the label and object pair unique: a second
        // call returns the existing assignment rather than creating a duplicate.
        Collection col = getLabelAssignments(po, label, null);
        if (col.isEmpty()) {

            // The new assignment takes the label's domain, and the cast requires the label to be a
            // LabelPO.
            LabelAssignment la = create(label.getDomain(), (LabelPO) label);
            la.setObject(po);
            return la;
        }
        else {
            // If several matching assignments exist, only the first one found by the iterator is
            // returned.
            return (LabelAssignment) col.iterator().next();
        }
    }
    public void removeLabelAssignment(Object po, Label label) {
        // Every assignment matching the pair is removed, so duplicates are cleared too; with a
        // null object all assignments of the label are removed.
        @SuppressWarnings("unchecked")
        Collection col = getLabelAssignments(po, label, null);
        for(Iterator colIt = col.iterator(); colIt.hasNext();) {
            LabelAssignmentPO pla = (LabelAssignmentPO) colIt.next();
            pla.remove();
        }
    }
    private static Map<String, Class> assignableClassMap = null;
    /**
     * The map is built lazily under the instance lock; because the field is static, separate
     * factory instances would each lock independently of one another.
     */
    public synchronized Map getAssignableObjectClassMap() {
        if (assignableClassMap == null) {
            assignableClassMap = new HashMap<String, Class>();
            assignableClassMap.put("PageletEntryPoint", PageletEntryPoint.class); //NOSONAR
        }
        return assignableClassMap;
    }
    @SuppressWarnings("unchecked")
    public Collection getLabelAssignments(Object object, Label label, String[] types) {
        if (object != null) {
            if (!(object instanceof PersistentObject)) {
                // Objects that are not persistent have no UUID to match on, so they never carry
                // assignments.
                return Collections.EMPTY_LIST;
            }
            final PersistentObject po = (PersistentObject) object;
            if (label!=null) {
                // The label's domain id is matched against the assignment's domainid column, which
                // createLabelAssignment fills from the label's domain.
                String condition = "labeluuid = ? AND domainid = ? AND pageletentrypointUUID = ?" ; //NOSONAR
                return getObjectsBySQLWhere(condition,
                        new Object[]{label.getUUID(),label.getDomainID(),po.getUUID()});
            }
            else {
                String condition = "pageletentrypointUUID = ?" ; //NOSONAR
                return getObjectsBySQLWhere(condition,
                        new Object[]{po.getUUID()});
            }
        }
        else if(label!=null){
            String condition = "labeluuid = ? AND domainid = ?" ; //NOSONAR
            return getObjectsBySQLWhere(condition,
                    new Object[]{label.getUUID(),label.getDomainID()});
        }
        else {
            return Collections.EMPTY_LIST;
        }
    }
}
