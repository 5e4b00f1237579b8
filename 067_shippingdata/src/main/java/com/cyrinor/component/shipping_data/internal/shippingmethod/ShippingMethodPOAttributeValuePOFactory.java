package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ShippingMethodPOAttributeValuePOFactory
    extends Factory
{
	/**
	 * Must equal the class name that getFactoryName returns for ShippingMethodPOAttributeValuePO.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOAttributeValuePO";

    /**
     * Creates the factory and resolves the owner relation.
     */
    public ShippingMethodPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription){
        super(engine, classDescription);

        // This writes a static field, so the last factory built decides the owner relation for
        // every instance.
        ShippingMethodPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }


    /**
     * Creates a new instance.
     * @param name the attribute name
     * @param localeID the locale id
     * @param type the type code
     * @param owner the owning shipping method
     * @return the new instance
     */
    public ShippingMethodPOAttributeValuePO create(String name, String
        localeID, int type, ShippingMethodPO owner) {
    	
    	// The key uses the owner UUID rather than its id, so values stay tied to the persistent
    	// object; a null owner throws a NullPointerException.
    	String ownerID = owner.getUUID();

    	ShippingMethodPOAttributeValuePOKey key = new 
    			ShippingMethodPOAttributeValuePOKey(ownerID, name,
            localeID);

        // Creating an object whose key already exists is left to the persistence manager to
        // handle.
        ShippingMethodPOAttributeValuePO instance =
        		(ShippingMethodPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The type is set before the owner link, so the object is never linked to its owner
        // without a type.
        instance.setAttributeValue(ShippingMethodPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ShippingMethodPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }


    /**
     * Removes the object with the given key.
     * @param key
     */
    public void remove(ShippingMethodPOAttributeValuePOKey key) {
    	ShippingMethodPOAttributeValuePO object = getObjectByPrimaryKey(key);

        // Removing a key that does not exist does nothing and raises no error.
        if(object != null){
            object.remove();
        }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject(ObjectKey)
     */
    public ShippingMethodPOAttributeValuePO findByPrimaryKey(
            ShippingMethodPOAttributeValuePOKey key)
        throws FinderException
    {
    	// This method will throw a FinderException if the object does not exist.
        return (ShippingMethodPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject(com.cyrinor.beehive.core.capi.domain.ObjectIdentifier)
     */
    public ShippingMethodPOAttributeValuePO getObjectByPrimaryKey(
            ShippingMethodPOAttributeValuePOKey key)
    {
        // This method will return null if the object does not exist.
        return (ShippingMethodPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.common.Factory#findByPrimaryKeyObject(ObjectKey, FindMode)
     */
    public ShippingMethodPOAttributeValuePO findByPrimaryKey(
            ShippingMethodPOAttributeValuePOKey key,
            FindMode mode)
        throws FinderException
    {
    	// This method will throw a FinderException if the object does not exist.
        return (ShippingMethodPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.common.Factory#getObjectByPrimaryKeyObject(com.cyrinor.beehive.core.capi.domain.ObjectIdentifier, FindMode)
     */
    public ShippingMethodPOAttributeValuePO getObjectByPrimaryKey(
    		ShippingMethodPOAttributeValuePOKey key,
            FindMode mode)
    {
        // This method will return null if the object does not exist.
        return (ShippingMethodPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
