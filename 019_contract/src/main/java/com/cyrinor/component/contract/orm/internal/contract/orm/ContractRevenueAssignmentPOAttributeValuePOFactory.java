/*
 * Creates, looks up and removes ContractRevenueAssignmentPOAttributeValuePO objects through the
 * ORM engine's persistence manager. The constructor must run before any value object's getOwner or
 * create is used, because it writes the owner relation description into the value class's static
 * field. Each value is keyed by its owner's UUID plus name and locale ID. Lookups hand the key to
 * the inherited Factory methods and cast the result.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ContractRevenueAssignmentPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractRevenueAssignmentPOAttributeValuePO";
    
    public ContractRevenueAssignmentPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This static field is overwritten every time a factory is constructed, so the class
        // description passed in last applies to all instances.
        ContractRevenueAssignmentPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }
    
    public ContractRevenueAssignmentPOAttributeValuePO create(String name, String localeID, int type, ContractRevenueAssignmentPO owner)
    {
        String ownerID = owner.getUUID();
        // Because the key combines owner UUID, name and locale ID, one owner can hold the same
        // name once per locale. A null owner fails at getUUID above with a NullPointerException
        // before anything is created.
        ContractRevenueAssignmentPOAttributeValuePOKey objectKey = new ContractRevenueAssignmentPOAttributeValuePOKey(ownerID, name, localeID);
        ContractRevenueAssignmentPOAttributeValuePO contractRevenueAssignmentPOAttributeValuePO = (ContractRevenueAssignmentPOAttributeValuePO)getEngine().getPersistenceManager()
                        .createObject(objectKey, getClassDescription());
        // The type code is stored boxed. typeAttribute comes from a superclass, since this class
        // does not declare it.
        contractRevenueAssignmentPOAttributeValuePO.setAttributeValue(ContractRevenueAssignmentPOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner right after creation is what lets getOwner return it later.
        contractRevenueAssignmentPOAttributeValuePO.setRelatedObject(ContractRevenueAssignmentPOAttributeValuePO.ownerRelation, owner);
        return contractRevenueAssignmentPOAttributeValuePO;
    }
    
    public void remove(ContractRevenueAssignmentPOAttributeValuePOKey key)
    {
        ContractRevenueAssignmentPOAttributeValuePO contractRevenueAssignmentPOAttributeValuePO = getObjectByPrimaryKey(key);
        // When the lookup yields null, nothing is removed and no exception is raised.
        if (contractRevenueAssignmentPOAttributeValuePO != null)
        {
            contractRevenueAssignmentPOAttributeValuePO.remove();
        }
    }
    
    public ContractRevenueAssignmentPOAttributeValuePO findByPrimaryKey(ContractRevenueAssignmentPOAttributeValuePOKey key)
        throws FinderException
    {
        return (ContractRevenueAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractRevenueAssignmentPOAttributeValuePO object specified by the given primary key.
     */
    public ContractRevenueAssignmentPOAttributeValuePO getObjectByPrimaryKey(ContractRevenueAssignmentPOAttributeValuePOKey key)
    {
        return (ContractRevenueAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns ContractRevenueAssignmentPOAttributeValuePO object specified by the given primary key.
     */
    public ContractRevenueAssignmentPOAttributeValuePO findByPrimaryKey(ContractRevenueAssignmentPOAttributeValuePOKey key, FindMode findMode)
        throws FinderException
    {
        return (ContractRevenueAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Returns ContractRevenueAssignmentPOAttributeValuePO object specified by the given primary key.
     */
    public ContractRevenueAssignmentPOAttributeValuePO getObjectByPrimaryKey(ContractRevenueAssignmentPOAttributeValuePOKey key, FindMode findMode)
    {
        return (ContractRevenueAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
    
}
