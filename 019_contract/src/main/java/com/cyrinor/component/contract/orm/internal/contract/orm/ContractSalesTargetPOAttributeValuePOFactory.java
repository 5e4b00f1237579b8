/*
 * Creates, removes and looks up the named, per-locale attribute value records that belong to a
 * sales target. The constructor stores the "owner" relation description in a static field of
 * ContractSalesTargetPOAttributeValuePO, and getOwner reads that field, so this factory must be
 * built before those objects are used. create builds the primary key from the owner's UUID, the
 * name and the locale ID, asks the persistence manager for a new object, and then sets its type
 * and owner.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ContractSalesTargetPOAttributeValuePOFactory extends Factory
{

    public static final String FACTORY_NAME = "com.cyrinor.component.contract.orm.internal.contract.orm.ContractSalesTargetPOAttributeValuePO";

    public ContractSalesTargetPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The field is static and shared by every instance, so each construction of this factory
        // overwrites it.
        ContractSalesTargetPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

    }

    public ContractSalesTargetPOAttributeValuePO create(String name, String localeID, int type, ContractSalesTargetPO owner)
    {
        // owner must be non-null; its UUID is the first key part, so the same owner, name and
        // locale always yield an equal key.
        String ownerID = owner.getUUID();

        ContractSalesTargetPOAttributeValuePOKey key = new ContractSalesTargetPOAttributeValuePOKey(ownerID, name,
                        localeID);
        ContractSalesTargetPOAttributeValuePO instance = (ContractSalesTargetPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ContractSalesTargetPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ContractSalesTargetPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }


    /**
     * Does nothing when no object exists under the key, because a null result from
     * getObjectByPrimaryKey is skipped.
     */
    public void remove(ContractSalesTargetPOAttributeValuePOKey key)
    {
        ContractSalesTargetPOAttributeValuePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    // Finder methods

    public ContractSalesTargetPOAttributeValuePO findByPrimaryKey(ContractSalesTargetPOAttributeValuePOKey key)
        throws FinderException
    {
        return (ContractSalesTargetPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    public ContractSalesTargetPOAttributeValuePO getObjectByPrimaryKey(ContractSalesTargetPOAttributeValuePOKey key)
    {
        return (ContractSalesTargetPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    public ContractSalesTargetPOAttributeValuePO findByPrimaryKey(ContractSalesTargetPOAttributeValuePOKey key, FindMode mode)
        throws FinderException
    {
        return (ContractSalesTargetPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    public ContractSalesTargetPOAttributeValuePO getObjectByPrimaryKey(ContractSalesTargetPOAttributeValuePOKey key,
                    FindMode mode)
    {
        return (ContractSalesTargetPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }


}
