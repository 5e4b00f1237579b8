/*
 * Acts as the ORM factory for pagelet placeholder assignment POs. Its constructor publishes the
 * attribute and relation descriptions into the PO class's static fields, so it must be built
 * before any PO accessor runs. The create overloads make a new PO under a fresh or given UUID key
 * and set its domain, position, id and both relations. One variant also asks the placeholder
 * manager to create a placeholder for each placeholder definition of the pagelet. The remaining
 * methods look up objects by primary key or domain ID, with deprecated find methods wrapping the
 * get methods.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;

import java.util.Collections;
import java.util.Enumeration;

public class PageletPlaceholderAssignmentPOFactory extends Factory
{

    /**
     * Same text as the PO's fully qualified class name.
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO";

    /**
     * Instantiates a new pagelet placeholder assignment po factory.
     *
     * @param engine
     *            the engine
     * @param classDescription
     *            the class description
     */
    public PageletPlaceholderAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These writes go to static fields shared by all PO instances; a second construction
        // overwrites them with the new class description's entries.
        PageletPlaceholderAssignmentPO.idAttribute = classDescription.getAttributeDescription("id");
        PageletPlaceholderAssignmentPO.placeholderIDAttribute = classDescription
                        .getAttributeDescription("placeholderID");
        PageletPlaceholderAssignmentPO.placeholderPORelation = classDescription
                        .getRelationDescription("placeholderPO");
        PageletPlaceholderAssignmentPO.usedByPlaceholderPORelation = classDescription
                        .getRelationDescription("usedByPlaceholderPO");
    }

    public PageletPlaceholderAssignmentPO create(String UUID, String domainID, double position, String id,
                    PageletPO pageletPO, AbstractPlaceholderPO placeholderPO)
    {
        // The UUID argument is the primary key, separate from the id attribute.
        PageletPlaceholderAssignmentPOKey key = new PageletPlaceholderAssignmentPOKey(UUID);
        PageletPlaceholderAssignmentPO instance = (PageletPlaceholderAssignmentPO) getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.domainIDAttribute, domainID);
        // Position is stored boxed as a Double attribute.
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.positionAttribute, new Double(position));
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.idAttribute, id);
        // Both relations are set here; the PO's getPagelet and getTo read them back.
        instance.setRelatedObject(PageletPlaceholderAssignmentPO.pageletPORelation, pageletPO);
        instance.setRelatedObject(PageletPlaceholderAssignmentPO.placeholderPORelation, placeholderPO);
        return instance;
    }

    public PageletPlaceholderAssignmentPO create(Domain domain, double position, String id, PageletPO pageletPO,
                    AbstractPlaceholderPO placeholderPO)
    {
        // Generates a new UUID for the key, so two calls with identical arguments create two
        // distinct POs.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), position, id, pageletPO,
                        placeholderPO);
    }

    /**
     * Same as the six-argument create, plus a flag that can trigger creation of subsequent
     * placeholders.
     */
    public PageletPlaceholderAssignmentPO create(String UUID, String domainID, double position, String id,
                    PageletPO pageletPO, AbstractPlaceholderPO placeholderPO, boolean createSubSequentPHs)
    {
        PageletPlaceholderAssignmentPOKey key = new PageletPlaceholderAssignmentPOKey(UUID);
        PageletPlaceholderAssignmentPO instance = (PageletPlaceholderAssignmentPO) getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.positionAttribute, new Double(position));
        instance.setAttributeValue(PageletPlaceholderAssignmentPO.idAttribute, id);
        instance.setRelatedObject(PageletPlaceholderAssignmentPO.pageletPORelation, pageletPO);
        instance.setRelatedObject(PageletPlaceholderAssignmentPO.placeholderPORelation, placeholderPO);

        // Skipped when the flag is false or the pagelet has no placeholder definitions, so the
        // manager lookups happen only when needed.
        if (createSubSequentPHs && pageletPO.getPlaceholderDefinitionPOsCount() > 0)
        {
            PageletPlaceholderMgr mgr = (PageletPlaceholderMgr) NamingMgr.getManager(PageletPlaceholderMgr.class);
            // The manager call needs a Domain object, so the domain is resolved from the ID passed
            // in.
            Domain domain = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).getDomainByUUID(domainID);

            for (PlaceholderDefinition phDef : pageletPO.getPlaceholderDefinitionPOs())
            {
                // Runs once per definition, passing the target placeholder's template and the new
                // assignment; for example, a pagelet with three definitions causes three
                // createPlaceholder calls.
                mgr.createPlaceholder(domain, placeholderPO.getTemplate(), phDef, instance);
            }
        }

        return instance;
    }

    public PageletPlaceholderAssignmentPO create(Domain domain, double position, String id, PageletPO pageletPO,
                    AbstractPlaceholderPO placeholderPO, boolean createSubSequentPHs)
    {
        // Generates a fresh key UUID, as the shorter Domain overload does.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), position, id, pageletPO,
                        placeholderPO, createSubSequentPHs);
    }

    /**
     * Find by primary key.
     *
     * @param key
     *            the key
     * @return the pagelet placeholder assignment po
     * @throws FinderException
     *             the finder exception
     * @deprecated use {@link #getObjectByPrimaryKey(PageletPlaceholderAssignmentPOKey)} instead
     */
    @Deprecated
    public PageletPlaceholderAssignmentPO findByPrimaryKey(PageletPlaceholderAssignmentPOKey key)
                    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this declares FinderException.
        return (PageletPlaceholderAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets the object by primary key.
     *
     * @param key
     *            the key
     * @return the object by primary key
     */
    public PageletPlaceholderAssignmentPO getObjectByPrimaryKey(PageletPlaceholderAssignmentPOKey key)
    {
        return (PageletPlaceholderAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    public void remove(PageletPlaceholderAssignmentPOKey key)
    {
        // An unknown key is a no-op.
        PageletPlaceholderAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Find by primary key.
     *
     * @param key
     *            the key
     * @param mode
     *            the mode
     * @return the pagelet placeholder assignment po
     * @throws FinderException
     *             the finder exception
     * @deprecated use {@link #getObjectByPrimaryKey(PageletPlaceholderAssignmentPOKey,FindMode)} instead
     */
    @Deprecated
    public PageletPlaceholderAssignmentPO findByPrimaryKey(PageletPlaceholderAssignmentPOKey key, FindMode mode)
                    throws FinderException
    {
        // Passes the find mode through to the inherited lookup.
        return (PageletPlaceholderAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets the object by primary key.
     *
     * @param key
     *            the key
     * @param mode
     *            the mode
     * @return the object by primary key
     */
    public PageletPlaceholderAssignmentPO getObjectByPrimaryKey(PageletPlaceholderAssignmentPOKey key,
                    FindMode mode)
    {
        // The mode is passed through to the inherited lookup.
        return (PageletPlaceholderAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find by domain id.
     *
     * @param value
     *            the value
     * @return the enumeration
     * @deprecated use {@link #getObjectsByDomainID(String)} instead
     */
    @Deprecated
    public Enumeration findByDomainID(String value)
    {
        // Adapts the collection returned by getObjectsByDomainID to an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Gets the objects by domain id.
     *
     * @param value
     *            the value
     * @return the objects by domain id
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Queries by the inherited domain ID attribute within this class description.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletPlaceholderAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Gets the objects by domain id.
     *
     * @param value
     *            the value
     * @param cacheMode
     *            the cache mode
     * @return the objects by domain id
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Same query with an explicit cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletPlaceholderAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
