package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The ShippingActionPOAttributeValuePOFactory
 */
public class ShippingActionPOAttributeValuePOFactory
    extends Factory
{
    /**
     * The factory instances name
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingActionPOAttributeValuePO";

    /**
     * Constructor
     *
     * @param engine the object engine
     */
    public ShippingActionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Constructing this factory fills the static ownerRelation on
        // ShippingActionPOAttributeValuePO; no instance can resolve its owner before that.
        super(engine, classDescription);
        /*
         * Get relation descriptions
         */
        ShippingActionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create a ShippingActionPOAttributeValuePO instance
     *
     * @param theName the name of the attribute value
     * @return ShippingActionPOAttributeValuePO the initialised ShippingActionPOAttributeValuePO instance
     */
    public ShippingActionPOAttributeValuePO create(String theName, String theLanguage, int theType, ShippingActionPO owner)
    {
        // The key is built from the owner's UUID, so attribute values of an action are keyed by
        // owner, name and language; creating the same triple twice targets the same primary key.
        String theUUID = owner.getUUID();
        ShippingActionPOAttributeValuePOKey key = new ShippingActionPOAttributeValuePOKey(theUUID, theName, theLanguage);
        // createObject receives the key and class description; the attributes and relation set
        // below are applied to the new object before it is returned.
        ShippingActionPOAttributeValuePO newShippingActionPOAttributeValuePO = (ShippingActionPOAttributeValuePO)getEngine().
                                          getPersistenceManager().createObject(key, getClassDescription());
        /*
         * Initialise attributes and relations
         */
        /* Attributes */
        newShippingActionPOAttributeValuePO.setAttributeValue(ShippingActionPOAttributeValuePO.
                                                                 typeAttribute, new Integer(theType));
        /* Relations */
        newShippingActionPOAttributeValuePO.setRelatedObject(ShippingActionPOAttributeValuePO.
                                                                ownerRelation, owner);
        // A null owner fails with a NullPointerException at getUUID before anything is created.
        return newShippingActionPOAttributeValuePO;
    }

    /**
     * Removes a ShippingActionPOAttributeValuePO instance
     *
     * @param pk The object's primary key
     */
    public void remove(ShippingActionPOAttributeValuePOKey pk)
    {
        // Removing an unknown key is a silent no-op, because the lookup returns null.
        ShippingActionPOAttributeValuePO object = getObjectByPrimaryKey(pk);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Get a ShippingActionPOAttributeValuePO instance by primary key
     *
     * @param pk The object's primary key
     * @return ShippingActionPOAttributeValuePO object is exists
     */
    public ShippingActionPOAttributeValuePO findByPrimaryKey(ShippingActionPOAttributeValuePOKey pk) throws FinderException
    {
        return (ShippingActionPOAttributeValuePO) super.findByPrimaryKeyObject(pk);
    }

    /**
     * Get an existing ShippingActionPOAttributeValuePO instance by primary key
     *
     * @param pk The object's primary key
     * @return ShippingActionPOAttributeValuePO object is exists otherwise null
     */
    public ShippingActionPOAttributeValuePO getObjectByPrimaryKey(ShippingActionPOAttributeValuePOKey pk)
    {
        // Returns null when no object exists, unlike findByPrimaryKey, which declares
        // FinderException.
        return (ShippingActionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(pk);
    }

    /**
     * Get a ShippingActionPOAttributeValuePO instance by primary key
     *
     * @param pk The object's primary key
     * @param findMode The find mode @see com.cyrinor.beehive.orm.capi.common.FindMode
     * @return ShippingActionPOAttributeValuePO object is exists
     */
    public ShippingActionPOAttributeValuePO findByPrimaryKey(ShippingActionPOAttributeValuePOKey pk, FindMode findMode) throws FinderException
    {
        return (ShippingActionPOAttributeValuePO) super.findByPrimaryKeyObject(pk,findMode);
    }

    /**
     * Get an existing ShippingActionPOAttributeValuePO instance by primary key
     *
     * @param pk The object's primary key
     * @param findMode The find mode @see com.cyrinor.beehive.orm.capi.common.FindMode
     * @return ShippingActionPOAttributeValuePO object is exists otherwise null
     */
    public ShippingActionPOAttributeValuePO getObjectByPrimaryKey(ShippingActionPOAttributeValuePOKey pk, FindMode findMode)
    {
        return (ShippingActionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(pk,findMode);
    }

}
