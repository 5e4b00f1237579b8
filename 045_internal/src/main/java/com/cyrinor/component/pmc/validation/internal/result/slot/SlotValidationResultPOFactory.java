package com.cyrinor.component.pmc.validation.internal.result.slot;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.validation.capi.orm.OwnerRelationDescription;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Persistent factory class for slot validation result objects.
 */
public class SlotValidationResultPOFactory extends Factory
{
    /**
     * Slot validation result Factory name.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.validation.internal.result.slot.SlotValidationResultPO";

    /**
     * Initializes the factory object.
     * 
     * @param engine the engine
     * @param classDescription the classDescription
     */
    public SlotValidationResultPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Unlike the placeholder factory, no attribute descriptions are assigned here. Every
        // attribute used below is inherited from the result superclasses.
        super(engine, classDescription);
    }

    /**
     * Creates a new Slot Validation Result Object.
     * 
     * @param UUID The universal unique id of this object.
     * @param domainID The domain id this validation result belongs to.
     * @param ruleID The id of the rule this result belongs to.
     * @param valid The value either this result affirms or refutes.
     * @param slotID The id of the slot this result references to.
     * @return The SlotValidationResultPO created.
     */
    public SlotValidationResultPO create(String UUID, String domainID, String ruleID, boolean valid, String slotID)
    {
        // The caller supplies the UUID, so a duplicate value collides with an existing primary
        // key.
        final SlotValidationResultPOKey key = new SlotValidationResultPOKey(UUID);
        final SlotValidationResultPO obj = (SlotValidationResultPO)getEngine().getPersistenceManager().createObject(key,
                        getClassDescription());
        // Values are written directly rather than through setters, so onChange is not called for
        // the initial state.
        obj.setAttributeValue(SlotValidationResultPO.domainIDAttribute, domainID);
        obj.setAttributeValue(SlotValidationResultPO.ruleIDAttribute, ruleID);
        obj.setAttributeValue(SlotValidationResultPO.validFlagAttribute, valid);
        // The slot ID goes into the shared container ID attribute, which getValidatedObject and
        // the owner relation both read.
        obj.setAttributeValue(SlotValidationResultPO.configurationParameterCtnrIDAttribute, slotID);
        return obj;
    }

    /**
     * Creates a new Slot Validation Result Object with a generated UUID.
     * 
     * @param domain The domain this validation result belongs to.
     * @param ruleID The id of the rule this result belongs to.
     * @param valid The value either this result affirms or refutes.
     * @param slotID The id of the slot this result references to.
     * @return The SlotValidationResultPO created.
     */
    public SlotValidationResultPO create(Domain domain, String ruleID, boolean valid, String slotID)
    {
        // A new UUID is generated on each call, and the domain is reduced to its UUID. A null
        // domain throws a NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ruleID, valid, slotID);
    }

    /*
     * remove a slot validation result by key
     */
    public void remove(SlotValidationResultPOKey key)
    {
        // A key with no stored result is ignored rather than reported.
        final SlotValidationResultPO result = getObjectByPrimaryKey(key);
        if (result != null)
        {
            result.remove();
        }
    }

    /**
     * Finds a slot validation result by primary key.
     * 
     * @param key the slot validation result key
     * @return the found SlotValidationResultPO
     * @throws FinderException the finder exception
     */
    public SlotValidationResultPO findByPrimaryKey(SlotValidationResultPOKey key) throws FinderException
    {
        // A missing object is reported as FinderException. getObjectByPrimaryKey is the
        // non-throwing variant.
        return (SlotValidationResultPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a slot validation result by primary key, if it exists.
     * 
     * @param key the slot validation result key
     * @return the found SlotValidationResultPO
     */
    public SlotValidationResultPO getObjectByPrimaryKey(SlotValidationResultPOKey key)
    {
        return (SlotValidationResultPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a slot validation result by primary key.
     * 
     * @param key the slot validation result key
     * @param findMode the find mode
     * @return the found SlotValidationResultPO
     * @throws FinderException the finder exception
     */
    public SlotValidationResultPO findByPrimaryKey(SlotValidationResultPOKey key, FindMode findMode) throws FinderException
    {
        return (SlotValidationResultPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets a slot validation result by primary key, if it exists.
     * 
     * @param key the slot validation result key
     * @param findMode the find mode
     * @return the found SlotValidationResultPO
     */
    public SlotValidationResultPO getObjectByPrimaryKey(SlotValidationResultPOKey key, FindMode findMode)
    {
        return (SlotValidationResultPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Finds the SlotValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @return the enumeration
     */
    public Enumeration findByDomainID(String domainID)
    {
        // This enumerates the full result of getObjectsByDomainID for the domain.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds the SlotValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @return the object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Only domainID is matched, so results of every rule in the domain come back.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        SlotValidationResultPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finds the SlotValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @param cacheMode the cache mode
     * @return the object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        SlotValidationResultPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Describes how the results relate to their owning slot.
     * 
     * @return the owner relation description
     */
    public OwnerRelationDescription getOwnerRelationDescription()
    {
        // Slot UUIDs are joined to the stored container ID attribute. No additional join
        // attributes are used.
        final Factory factory = NamingMgr.getInstance().lookupFactory(SlotPO.class);
        return new OwnerRelationDescription(factory.getClassDescription(), SlotPO.UUIDAttribute,
                        SlotValidationResultPO.configurationParameterCtnrIDAttribute, new AttributeDescription[] {});
    }
}
