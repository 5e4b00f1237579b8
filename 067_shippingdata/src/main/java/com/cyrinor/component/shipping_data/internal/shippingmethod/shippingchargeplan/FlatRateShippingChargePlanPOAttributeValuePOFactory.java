package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;

/**
 * The factory implementation for the persistent object class
 * {@link FlatRateShippingChargePlanPOAttributeValuePO}
 */
public class FlatRateShippingChargePlanPOAttributeValuePOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * This is the name of the factory to use when looking up a factory for this
     * class.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPOAttributeValuePO";

    /**
     * The constructor is not part of the public API of this factory. It is meant for internal object creation by the
     * object management framework.
     */
    public FlatRateShippingChargePlanPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine,
                    com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Fills the static owner description that getOwner relies on; until the factory exists,
        // getOwner has no description to use.
        FlatRateShippingChargePlanPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates an object with the given primary key values.
     * 
     * @param name
     *            The value for the primary key part name.
     * @param localeID
     *            The value for the primary key part localeID.
     * @param type
     *            The value for attribute type.
     * @param owner
     *            The related object owner.
     * @return The newly created object.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO create(String name, String localeID, int type,
                    FlatRateShippingChargePlanPO owner)
    {
        // The owner must be non-null; its UUID becomes the ownerID part of the primary key, so the
        // same name and locale can exist once for each owner.
        String ownerID = owner.getUUID();
        FlatRateShippingChargePlanPOAttributeValuePOKey key = new FlatRateShippingChargePlanPOAttributeValuePOKey(
                        ownerID, name, localeID);
        // Creating with a key that is already used depends on the persistence manager; nothing
        // here checks for an existing value first.
        FlatRateShippingChargePlanPOAttributeValuePO object = (FlatRateShippingChargePlanPOAttributeValuePO) getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());
        // The type is boxed because attribute values are stored as objects.
        object.setAttributeValue(FlatRateShippingChargePlanPOAttributeValuePO.typeAttribute, new Integer(type));
        // The owner is set as a relation as well as taken into the key, so getOwner and the key
        // agree.
        object.setRelatedObject(FlatRateShippingChargePlanPOAttributeValuePO.ownerRelation, owner);
        return object;
    }

    /**
     * Removes the object with the given primary key, if it exists.
     * 
     * @param key
     *            The primary key of the object.
     */
    public void remove(FlatRateShippingChargePlanPOAttributeValuePOKey key)
    {
        // Removing a key that does not exist does nothing and throws no exception.
        FlatRateShippingChargePlanPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the object with the given primary key.
     * 
     * @param key
     *            The primary key of the object.
     * @return The object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             Is thrown if there is no object with the given primary key.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO findByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey key)
                throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (FlatRateShippingChargePlanPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Same as {@link #findByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey)} but returns <code>null</code>
     * instead of throwing a {@link FinderException}.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey key)
    {
        return (FlatRateShippingChargePlanPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the given primary key.
     * 
     * @param key
     *            The primary key of the object.
     * @param findMode
     *            The find mode to use.
     * @return The object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             Is thrown if there is no object with the given primary key.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO findByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey key,
                    com.cyrinor.beehive.orm.capi.common.FindMode findMode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (FlatRateShippingChargePlanPOAttributeValuePO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Same as {@link #findByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey,FindMode)} but returns
     * <code>null</code> instead of throwing a {@link FinderException}.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(FlatRateShippingChargePlanPOAttributeValuePOKey key,
                    com.cyrinor.beehive.orm.capi.common.FindMode findMode)
    {
        return (FlatRateShippingChargePlanPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
