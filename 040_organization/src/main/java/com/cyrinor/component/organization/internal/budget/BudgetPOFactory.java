package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * This concrete factory represents the database interface for the data object BudgetPO. It provides the ability for
 * creating, searching and deleting persistent instances.
 */
public class BudgetPOFactory extends Factory
{
    /**
     * Defines the factory name for this specific object factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.budget.BudgetPO";

    /**
     * Constructor of this factory.
     * 
     * @param anEngine the ORM engine
     * @param classDescr the class description of BudgetPO
     */
    public BudgetPOFactory(ORMEngine anEngine, ClassDescription classDescr)
    {
        super(anEngine, classDescr);
        // These static descriptors are null until this constructor runs, so every BudgetPO
        // accessor depends on the factory being built first. A name that does not match the class
        // description leaves the field null.
        BudgetPO.accountIDAttribute = classDescr.getAttributeDescription("accountID");
        BudgetPO.scopeIDAttribute = classDescr.getAttributeDescription("scopeID");
        BudgetPO.typeAttribute = classDescr.getAttributeDescription("type");
        BudgetPO.intervalAttribute = classDescr.getAttributeDescription("interval");
        BudgetPO.amountCodeAttribute = classDescr.getAttributeDescription("amountCode");
        BudgetPO.amountValueAttribute = classDescr.getAttributeDescription("amountValue");
        BudgetPO.scopeTypeAttribute = classDescr.getAttributeDescription("scopeType");

        // Relation descriptors are looked up by name in the same way. Renaming a relation in the
        // class description without updating this string leaves the static field unset.
        BudgetPO.budgetPeriodPOsRelation = classDescr.getRelationDescription("budgetPeriodPOs");
        BudgetPO.attributeValuePOsRelation = classDescr.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates and returns a BudgetPO object
     * @param aUUID the UUID of the new object
     * @param domainID the ID of the domain the object belongs to
     * @return The persistent instance
     */
    public BudgetPO create(String aUUID, String domainID)
    {
        // The key wraps only the UUID, so two calls with the same UUID address the same persistent
        // object.
        BudgetPOKey key = new BudgetPOKey(aUUID);
        // The persistence manager builds the instance from the class description; the cast holds
        // only while that description maps to BudgetPO.
        BudgetPO anObject = (BudgetPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // set persistent values
        anObject.setAttributeValue(BudgetPO.domainIDAttribute, domainID);
        // Only the domain ID is set here; every other attribute stays null until a caller sets it.
        return anObject;
    }

    /**
     * Creates and returns a BudgetPO object with a new UUID
     * 
     * @param aDomain the domain the object belongs to
     * @return The persistent instance
     */
    public BudgetPO create(Domain aDomain)
    {
        // A fresh UUID is generated for each call, so repeated calls never collide on the key. The
        // domain supplies only its UUID.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID());
    }

    /**
     * Deletes the BudgetPO object with the given key, if it exists
     * @param key the primary key of the object
     */
    public void remove(BudgetPOKey key)
    {
        // Uses the lookup that returns null rather than throwing, which makes removal of a missing
        // key a silent no-op.
        BudgetPO anObject = getObjectByPrimaryKey(key);
        if (anObject != null)
        {
            anObject.remove();
        }
    }

    /**
     * Finds the persistent BudgetPO object identified by the given key
     * 
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     */
    public BudgetPO findByPrimaryKey(BudgetPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant throws FinderException when nothing matches.
        return (BudgetPO) findByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPO object identified by the given key
     * 
     * @return the object, or "null" if none is found
     */
    public BudgetPO getObjectByPrimaryKey(BudgetPOKey key)
    {
        return (BudgetPO) getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPO object identified by the given key
     * 
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     */
    public BudgetPO findByPrimaryKey(BudgetPOKey key, FindMode aReadMode) throws FinderException
    {
        return (BudgetPO) findByPrimaryKeyObject(key, aReadMode);
    }

    /**
     * Finds the persistent BudgetPO object identified by the given key
     * 
     * @return the object, or "null" if none is found
     */
    public BudgetPO getObjectByPrimaryKey(BudgetPOKey key, FindMode aReadMode)
    {
        return (BudgetPO) getObjectByPrimaryKeyObject(key, aReadMode);
    }

    /**
     * Finds all persistent BudgetPO objects with the given domain ID
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection query in an Enumeration for callers that still use that older
        // interface; the result set is the same as getObjectsByDomainID.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds all persistent BudgetPO objects with the given domain ID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Matches on the domainID attribute alone, so the result covers every budget in the domain
        // regardless of account.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BudgetPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Finds all persistent BudgetPO objects with the given domain ID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BudgetPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }

    /**
     * Finds all persistent BudgetPO objects with the given account ID
     */
    public Enumeration findByAccountID(String accountID)
    {
        // Same query as getObjectsByAccountID, only exposed as an Enumeration.
        return Collections.enumeration(getObjectsByAccountID(accountID));
    }

    /**
     * Finds all persistent BudgetPO objects with the given account ID
     */
    public ORMObjectCollection getObjectsByAccountID(String accountID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(accountID,
                        BudgetPO.accountIDAttribute, getClassDescription());
    }

    /**
     * Finds all persistent BudgetPO objects with the given account ID
     */
    public ORMObjectCollection getObjectsByAccountID(String accountID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(accountID, BudgetPO.accountIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
