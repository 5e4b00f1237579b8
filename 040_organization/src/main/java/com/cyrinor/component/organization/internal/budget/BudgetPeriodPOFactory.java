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
 * This concrete factory represents the database interface for the data object BudgetPeriodPO. It provides the ability
 * for creating, searching and deleting persistent instances.
 */
public class BudgetPeriodPOFactory extends Factory
{
    /**
     * Defines the factory name for this specific object factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.budget.BudgetPeriodPO";

    /**
     * Constructor of this factory.
     * 
     * @param anEngine the ORM engine
     * @param classDescr the class description of BudgetPeriodPO
     */
    public BudgetPeriodPOFactory(ORMEngine anEngine, ClassDescription classDescr)
    {
        super(anEngine, classDescr);
        // Attributes
        BudgetPeriodPO.budgetIDAttribute = classDescr.getAttributeDescription("budgetID");
        // Each name has to match the BudgetPeriodPO class description exactly, otherwise the
        // matching static field stays null.
        BudgetPeriodPO.fromDateAttribute = classDescr.getAttributeDescription("fromDate");
        BudgetPeriodPO.toDateAttribute = classDescr.getAttributeDescription("toDate");
        BudgetPeriodPO.exceededDateAttribute = classDescr.getAttributeDescription("exceededDate");
        BudgetPeriodPO.amountCodeAttribute = classDescr.getAttributeDescription("amountCode");
        BudgetPeriodPO.amountValueAttribute = classDescr.getAttributeDescription("amountValue");

        // Relations
        BudgetPeriodPO.budgetPORelation = classDescr.getRelationDescription("budgetPO");
        // Both relations must be resolved here before any BudgetPeriodPO accessor touches them.
        BudgetPeriodPO.attributeValuePOsRelation = classDescr.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates and returns a BudgetPeriodPO object
     * 
     * @param aUUID the UUID of the new object
     * @param domainID the ID of the domain the object belongs to
     * @param budgetPO the budget the period belongs to
     * @return The persistent instance
     */
    public BudgetPeriodPO create(String aUUID, String domainID, BudgetPO budgetPO)
    {
        // As with BudgetPOKey, the UUID alone identifies the period.
        BudgetPeriodPOKey key = new BudgetPeriodPOKey(aUUID);
        BudgetPeriodPO anObject = (BudgetPeriodPO) getEngine().getPersistenceManager().createObject(key,
                        getClassDescription());
        // set persistent values
        anObject.setAttributeValue(BudgetPeriodPO.domainIDAttribute, domainID);
        // Binds the period to its budget at creation. A null budgetPO is passed on to
        // setRelatedObject unchecked.
        anObject.setRelatedObject(BudgetPeriodPO.budgetPORelation, budgetPO);

        return anObject;
    }

    /**
     * Creates and returns a BudgetPeriodPO object with a new UUID
     * 
     * @param aDomain the domain the object belongs to
     * @param budgetPO the budget the period belongs to
     * @return The persistent instance
     */
    public BudgetPeriodPO create(Domain aDomain, BudgetPO budgetPO)
    {
        // A new UUID per call, so each call creates a distinct period within the given domain.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), budgetPO);
    }

    /**
     * Deletes the BudgetPeriodPO object with the given key, if it exists
     * @param key the primary key of the object
     */
    public void remove(BudgetPeriodPOKey key)
    {
        // Missing keys are skipped instead of raising FinderException.
        BudgetPeriodPO anObject = getObjectByPrimaryKey(key);
        if (anObject != null)
        {
            anObject.remove();
        }
    }

    /**
     * Finds the persistent BudgetPeriodPO object identified by the given key
     * 
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     */
    public BudgetPeriodPO findByPrimaryKey(BudgetPeriodPOKey key) throws FinderException
    {
        return (BudgetPeriodPO) findByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPeriodPO object identified by the given key
     * 
     * @return the object, or "null" if none is found
     */
    public BudgetPeriodPO getObjectByPrimaryKey(BudgetPeriodPOKey key)
    {
        return (BudgetPeriodPO) getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPeriodPO object identified by the given key
     * 
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     */
    public BudgetPeriodPO findByPrimaryKey(BudgetPeriodPOKey key, FindMode aReadMode) throws FinderException
    {
        return (BudgetPeriodPO) findByPrimaryKeyObject(key, aReadMode);
    }

    /**
     * Finds the persistent BudgetPeriodPO object identified by the given key
     * 
     * @return the object, or "null" if none is found
     */
    public BudgetPeriodPO getObjectByPrimaryKey(BudgetPeriodPOKey key, FindMode aReadMode)
    {
        return (BudgetPeriodPO) getObjectByPrimaryKeyObject(key, aReadMode);
    }

    /**
     * Finds all persistent BudgetPeriodPO objects with the given domain ID
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Same objects as getObjectsByDomainID, wrapped as an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds all persistent BudgetPeriodPO objects with the given domain ID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Filters by domain only, so the result includes the periods of every budget in that
        // domain.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BudgetPeriodPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Finds all persistent BudgetPeriodPO objects with the given domain ID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BudgetPeriodPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
