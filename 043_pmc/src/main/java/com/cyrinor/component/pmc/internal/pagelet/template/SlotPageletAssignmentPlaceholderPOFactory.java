package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for SlotPageletAssignmentPlaceholderPO; its constructor sets only the two descriptions
 * declared on that class, and the inherited ones must already be filled by a factory built
 * earlier.
 */
public class SlotPageletAssignmentPlaceholderPOFactory
  extends Factory
{
    /**
     * Factory name identifier.
     */
    public static final String FACTORY_NAME  = "com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO";

    /**
     * Constructor for the factory.
     * @param engine
     * @param clsDescription
     */
    public SlotPageletAssignmentPlaceholderPOFactory(final ORMEngine engine, final ClassDescription clsDescription)
    {
        super(engine, clsDescription);

        // These static fields are shared by every instance, so the most recently built factory's
        // class description wins.
        SlotPageletAssignmentPlaceholderPO.slotPageletAssignmentIDAttribute = clsDescription.getAttributeDescription("slotPageletAssignmentID");
        SlotPageletAssignmentPlaceholderPO.assignmentRelation = clsDescription.getRelationDescription("assignment");
    }

    /**
     * Create SlotPageletAssignmentPlaceholder
     * @param UUID identifies the created object
     * @param domainID id of the current domain
     * @param assignment
     * @param targetPlaceholderDefinitionPO
     * @param templatePO
     * @return
     */
    public SlotPageletAssignmentPlaceholderPO create(final String UUID, final String domainID, final  SlotPageletAssignmentPO assignment, final PlaceholderDefinitionPO targetPlaceholderDefinitionPO, final PageletPO templatePO)
    {
        final SlotPageletAssignmentPlaceholderPOKey key = new SlotPageletAssignmentPlaceholderPOKey(UUID);
        // The UUID is used as given, and the new object is created before any attribute or
        // relation is set.
        SlotPageletAssignmentPlaceholderPO instance = (SlotPageletAssignmentPlaceholderPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Domain ID, template and target placeholder definition use descriptions from the
        // superclass, not from this factory's constructor.
        instance.setAttributeValue(SlotPageletAssignmentPlaceholderPO.domainIDAttribute, domainID);
        instance.setRelatedObject(SlotPageletAssignmentPlaceholderPO.templatePORelation, templatePO);
        instance.setRelatedObject(SlotPageletAssignmentPlaceholderPO.targetPlaceholderDefinitionPORelation, targetPlaceholderDefinitionPO);
        // The assignment and target definition set here supply the ID parts that getIDForOverride
        // joins, so passing null makes that method fail later.
        instance.setRelatedObject(SlotPageletAssignmentPlaceholderPO.assignmentRelation, assignment);
        return instance;
    }

    /**
     * Convenience method for create(String UUID, String domainID, SlotPageletAssignmentPO assignment, PlaceholderDefinitionPO targetPlaceholderDefinitionPO, PageletPO templatePO)
     * @param domain
     * @param assignment
     * @param targetPlaceholderDefinitionPO
     * @param templatePO
     * @return
     */
    public SlotPageletAssignmentPlaceholderPO create(final Domain domain, final SlotPageletAssignmentPO assignment, final PlaceholderDefinitionPO targetPlaceholderDefinitionPO, final PageletPO templatePO)
    {
        // Each call generates a new UUID, so repeated calls for the same assignment and definition
        // create separate rows unless the alternate key is checked first.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), assignment, targetPlaceholderDefinitionPO, templatePO);
    }

    /**
     * Remove SlotPageletAssignmentPlaceholderPO
     * @param key
     */
    public void remove(final SlotPageletAssignmentPlaceholderPOKey key)
    {
        // A missing object is ignored, so removing twice does not fail.
        final SlotPageletAssignmentPlaceholderPO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOKey
     * @param key
     * @throws FinderException If object not found
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO findByPrimaryKey(final SlotPageletAssignmentPlaceholderPOKey key) throws FinderException
    {
        return (SlotPageletAssignmentPlaceholderPO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOKey
     * @param key
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO getObjectByPrimaryKey(final SlotPageletAssignmentPlaceholderPOKey key)
    {
        return (SlotPageletAssignmentPlaceholderPO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOKey
     * @param key
     * @param mode
     * @throws FinderException If object not found
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO findByPrimaryKey(final SlotPageletAssignmentPlaceholderPOKey key, final FindMode mode) throws FinderException
    {
        return (SlotPageletAssignmentPlaceholderPO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOKey
     * @param key
     * @param mode
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO getObjectByPrimaryKey(final SlotPageletAssignmentPlaceholderPOKey key, final FindMode mode)
    {
        return (SlotPageletAssignmentPlaceholderPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOAlternateKey
     * @param key
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO getObjectByAlternateKey(final SlotPageletAssignmentPlaceholderPOAlternateKey key)
    {
        // Returns null when no object matches; a key whose two parts are both null never matches
        // by equals.
        return (SlotPageletAssignmentPlaceholderPO) super.getObjectByAlternateKeyObject(key);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using SlotPageletAssignmentPlaceholderPOAlternateKey
     * @param key
     * @param mode
     * @return SlotPageletAssignmentPlaceholderPO
     */
    public SlotPageletAssignmentPlaceholderPO getObjectByAlternateKey(final SlotPageletAssignmentPlaceholderPOAlternateKey key, final FindMode mode)
    {
        return (SlotPageletAssignmentPlaceholderPO) super.getObjectByAlternateKeyObject(key, mode);
    }


    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using attribute DomainID
     * @param value
     * @return Enumeration of SlotPageletAssignmentPlaceholderPO
     */
    public Enumeration findByDomainID(final String value)
    {
        // The enumeration wraps the collection returned by the domain ID query at the time of the
        // call.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using attribute DomainID
     * @param value
     * @return ORMObjectCollection of SlotPageletAssignmentPlaceholderPO
     */
    public ORMObjectCollection getObjectsByDomainID(final String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, SlotPageletAssignmentPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finder method for SlotPageletAssignmentPlaceholderPO using attribute DomainID
     * @param value
     * @param cacheMode
     * @return ORMObjectCollection of SlotPageletAssignmentPlaceholderPO
     */
    public ORMObjectCollection getObjectsByDomainID(final String value, final CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, SlotPageletAssignmentPlaceholderPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


}
