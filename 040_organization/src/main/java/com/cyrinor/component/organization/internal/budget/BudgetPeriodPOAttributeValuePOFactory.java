package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This concrete factory represents the database interface for the data object BudgetPeriodPOAttributeValuePO. It
 * provides the ability for creating, searching and deleting persistent instances.
 */
public class BudgetPeriodPOAttributeValuePOFactory extends Factory
{
    /**
     * Defines the factory name for this specific object factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.budget.BudgetPeriodPOAttributeValuePO";

    /**
     * Constructor of this factory.
     * 
     * @param anEngine the ORM engine
     * @param classDescr the class description of BudgetPeriodPOAttributeValuePO
     */
    public BudgetPeriodPOAttributeValuePOFactory(ORMEngine anEngine,
                    ClassDescription classDescr)
    {
        super(anEngine, classDescr);

        // Only the owner relation is looked up here. The type attribute used in create comes from
        // the inherited AttributeValuePO descriptors.
        BudgetPeriodPOAttributeValuePO.ownerRelation = classDescr.getRelationDescription("owner");
    }

    /**
     * Creates and returns a BudgetPeriodPOAttributeValuePO object
     * @param name the attribute name, part of the primary key
     * @param localeID the locale ID, part of the primary key
     * @param type the attribute value type
     * @param anOwner the budget period owning the attribute value
     * @return The persistent instance
     */
    public BudgetPeriodPOAttributeValuePO create(String name, String localeID, 
                                                 int type, BudgetPeriodPO anOwner)
    {
        // The owner's UUID becomes part of the key, so anOwner must not be null, and each owner,
        // name and locale triple can hold only one value.
        String anOwnerID = anOwner.getUUID();
        BudgetPeriodPOAttributeValuePOKey key = new BudgetPeriodPOAttributeValuePOKey(anOwnerID,name,localeID);
        // Creating the same owner, name and locale triple twice targets the same key.
        BudgetPeriodPOAttributeValuePO anObject = (BudgetPeriodPOAttributeValuePO) getEngine().getPersistenceManager().
                                                        createObject( key, getClassDescription() );
        // set persistent values
        anObject.setAttributeValue(BudgetPeriodPOAttributeValuePO.typeAttribute, new Integer(type));
        // Links the value to its period explicitly, in addition to carrying the owner ID in the
        // key.
        anObject.setRelatedObject(BudgetPeriodPOAttributeValuePO.ownerRelation, anOwner);
        return anObject;
    }

    /**
     * Deletes the BudgetPeriodPOAttributeValuePO object with the given key, if it exists
     * @param key the primary key of the object
     */
    public void remove(BudgetPeriodPOAttributeValuePOKey key)
    {
        // Uses the null-returning lookup, so removing a key that does not exist does nothing.
        BudgetPeriodPOAttributeValuePO anObject = getObjectByPrimaryKey(key);
        if (anObject != null)
        {
            anObject.remove();
        }
    }
    
    /**
     * Finds the persistent BudgetPeriodPOAttributeValuePO object identified by the given key
     * @throws com.cyrinor.beehive.core.capi.common.FinderException  
     */
    public BudgetPeriodPOAttributeValuePO findByPrimaryKey(BudgetPeriodPOAttributeValuePOKey key) throws FinderException
    {
        return (BudgetPeriodPOAttributeValuePO) findByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPeriodPOAttributeValuePO object identified by the given key
     * @return the object, or "null" if none is found
     */
    public BudgetPeriodPOAttributeValuePO getObjectByPrimaryKey(BudgetPeriodPOAttributeValuePOKey key)
    {    
        return (BudgetPeriodPOAttributeValuePO) getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent BudgetPeriodPOAttributeValuePO object identified by the given key
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     */
    public BudgetPeriodPOAttributeValuePO findByPrimaryKey(BudgetPeriodPOAttributeValuePOKey key,
                    FindMode aReadMode) throws FinderException
    {
        return (BudgetPeriodPOAttributeValuePO) findByPrimaryKeyObject(key,aReadMode);
    }

    /**
     * Finds the persistent BudgetPeriodPOAttributeValuePO object identified by the given key
     * @return the object, or "null" if none is found
     */
    public BudgetPeriodPOAttributeValuePO getObjectByPrimaryKey(BudgetPeriodPOAttributeValuePOKey key, FindMode aReadMode)
    {    
        return (BudgetPeriodPOAttributeValuePO) getObjectByPrimaryKeyObject(key,aReadMode);
    }

}
