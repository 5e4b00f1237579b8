package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for FlexShippingChargePlanPOAttributeValue
 * 
 */
public class FlexShippingChargePlanPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlexShippingChargePlanPOAttributeValuePO";

    /**
     * Constructor.
     * 
     * @param anEngine
     *            persistence engine for factory
     * @param aClassDescription
     *            description of class mapping
     */
    public FlexShippingChargePlanPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        // The static ownerRelation is assigned here, so every instance of this persistent class
        // depends on this factory having been constructed first; a second factory overwrites the
        // shared value.
        super(anEngine, aClassDescription);
        // Initialize the associated attributes and relations with their appropriate attribute and relation description

        FlexShippingChargePlanPOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
    }

    /**
     * Creates a FlexShippingChargePlanPOAttributeValue object in the underlying data store.
     * 
     * @param aName
     *            the primary key component
     * @param anAttributeSetId
     *            the primary key component
     * @param aType
     *            mandatory attribute
     * @param anOwner
     *            mandatory relation
     * @return FlexShippingChargePlanPOAttributeValuePO the newly created object
     */
    public FlexShippingChargePlanPOAttributeValuePO create(String aName, String anAttributeSetId, int aType,
                    FlexShippingChargePlanPO anOwner)
    {
        // anOwner must not be null; its UUID becomes the first part of the key, so an attribute
        // value cannot exist without an owner.
        String ownerID = anOwner.getUUID();
        // The key is owner UUID, name and attribute set id, so creating the same name and set
        // twice for one owner yields the same key.
        FlexShippingChargePlanPOAttributeValuePOKey oid = new FlexShippingChargePlanPOAttributeValuePOKey(ownerID, aName, anAttributeSetId);
        FlexShippingChargePlanPOAttributeValuePO aNewObject = (FlexShippingChargePlanPOAttributeValuePO)getEngine().getPersistenceManager()
                        .createObject(oid, getClassDescription());
        // The int type is boxed because attribute values are stored as objects.
        aNewObject.setAttributeValue(FlexShippingChargePlanPOAttributeValuePO.typeAttribute, Integer.valueOf(aType));
        aNewObject.setRelatedObject(FlexShippingChargePlanPOAttributeValuePO.ownerRelation, anOwner);
        return aNewObject;
    }

    /**
     * Remove object from underlying persistence store.
     *
     * @param key
     * the key for the object
     */
    public void remove( FlexShippingChargePlanPOAttributeValuePOKey key )
    {
        // Removing a key that has no object is a silent no-op rather than an error.
        FlexShippingChargePlanPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOAttributeValuePOKey</code> of the object to be found
     * @return the <code>FlexShippingChargePlanPOAttributeValuePO</code> for the corresponding primary Key.
     * @exception FinderException
     * Generated if the object could not be found
     */
    public FlexShippingChargePlanPOAttributeValuePO findByPrimaryKey( FlexShippingChargePlanPOAttributeValuePOKey key ) throws FinderException
    {
        // Throws FinderException when absent, unlike getObjectByPrimaryKey, which returns null.
        return (FlexShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOAttributeValuePOKey</code> of the object to be found
     * @return the <code>FlexShippingChargePlanPOAttributeValuePO</code> for the corresponding primary Key. <code>null
     * </code> if the requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey( FlexShippingChargePlanPOAttributeValuePOKey key )
    {
        return (FlexShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOAttributeValuePOKey</code> of the object to be found
     * @param findMode
     * the <code> FindMode </code> for the object to be found
     * @return the <code>FlexShippingChargePlanPOAttributeValuePO</code> for the corresponding primary Key.
     * @exception FinderException
     * Generated if the object could not be found
     */
    public FlexShippingChargePlanPOAttributeValuePO findByPrimaryKey( FlexShippingChargePlanPOAttributeValuePOKey key, FindMode findMode ) throws FinderException
    {
        return (FlexShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOAttributeValuePOKey</code> of the object to be found
     * @param findMode
     * the <code> FindMode </code> for the object to be found
     * @return the <code>FlexShippingChargePlanPOAttributeValuePO</code> for the corresponding primary Key. <code>null
     * </code> if the requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey( FlexShippingChargePlanPOAttributeValuePOKey key, FindMode findMode )
    {
        return (FlexShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

}
