package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Base class for the resource object factory. This factory can be extended.
 */
public class PromotionCodeBasketReservationPOFactory extends Factory
{
    /** The factory name, under which the current implementation factory is registered. */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPO";

    /**
     * Creates a new implementation factory instance and initializes all static attribute descriptions of the
     * implementation class.
     *
     * @param engine
     *            The object-relation engine instance in which this factory is instantiated.
     * @param classDescription
     *            The class description of the implementation class.
     */
    public PromotionCodeBasketReservationPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The constructor fills the static descriptors shared by all instances, so no attribute
        // accessor on the PO works before this factory has been created.
        super(engine, classDescription);

        // The string names must match the attribute names in the class description; a wrong name
        // leaves the descriptor null.
        PromotionCodeBasketReservationPO.basketUUIDAttribute = classDescription.getAttributeDescription("basketUUID");
        PromotionCodeBasketReservationPO.promotionCodeUUIDAttribute = classDescription.getAttributeDescription("promotionCodeUUID");
        PromotionCodeBasketReservationPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        PromotionCodeBasketReservationPO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
        PromotionCodeBasketReservationPO.expirationDateAttribute = classDescription.getAttributeDescription("expirationDate");
        PromotionCodeBasketReservationPO.ocaAttribute = classDescription.getAttributeDescription("oca");
    }

    /**
     * Creates a new persistent object instance.
     *
     * @param basketUUID
     *            The primary key attribute basketUUID of the persistent object to be created.
     * @param promotionCodeUUID
     *            The primary key attribute promotionCodeUUID of the persistent object to be created.
     * @param userID
     *            The attribute <code>userID</code>.
     *
     * @return The new persistent object instance.
     */
    public PromotionCodeBasketReservationPO create(String basketUUID, String promotionCodeUUID, String userID)
    {
        // The key constructor takes the promotion code UUID first, so the two arguments are
        // swapped relative to this method's parameter order.
        PromotionCodeBasketReservationPOKey objectKey = new PromotionCodeBasketReservationPOKey(promotionCodeUUID,
                        basketUUID);
        // Only the key and userID are set; creation and expiration dates stay null until set by
        // the caller.
        PromotionCodeBasketReservationPO promotionCodeBasketReservationPO = (PromotionCodeBasketReservationPO) getEngine()
                        .getPersistenceManager().createObject(objectKey, getClassDescription());
        // Set directly rather than through setUserID, so onChange is not triggered during
        // creation.
        promotionCodeBasketReservationPO.setAttributeValue(PromotionCodeBasketReservationPO.userIDAttribute, userID);
        return promotionCodeBasketReservationPO;
    }

    /**
     * Deletes an existing persistent object.
     *
     * @param key
     *            The primary key of the persistent object to be deleted.
     */
    public void remove(PromotionCodeBasketReservationPOKey key)
    {
        // Removing a key that has no object is silently ignored.
        PromotionCodeBasketReservationPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns an instance of the persistent object for the specified object key.
     *
     * @param key
     *            The primary key attribute key of the persistent object to be found.
     * @return The persistent object instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             if the object can not be found.
     */
    @Deprecated
    public PromotionCodeBasketReservationPO findByPrimaryKey(PromotionCodeBasketReservationPOKey key)
                    throws FinderException
    {
        // Throws FinderException when the object is absent, whereas getObjectByPrimaryKey returns
        // null.
        return (PromotionCodeBasketReservationPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the persistent object for the specified object key.
     *
     * @param key
     *            The primary key attribute key of the persistent object to be found.
     * @return The persistent object instance or <code>null</code>.
     */
    public PromotionCodeBasketReservationPO getObjectByPrimaryKey(PromotionCodeBasketReservationPOKey key)
    {
        // Returns null when no object exists for the key.
        return (PromotionCodeBasketReservationPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the persistent object for the specified object key.
     *
     * @param key
     *            The primary key attribute key of the persistent object to be found.
     * @param findMode
     *            The search mode for the find operation.
     * @return The persistent object instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             if the object can not be found.
     */
    @Deprecated
    public PromotionCodeBasketReservationPO findByPrimaryKey(PromotionCodeBasketReservationPOKey key, FindMode findMode)
                    throws FinderException
    {
        return (PromotionCodeBasketReservationPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Returns an instance of the persistent object for the specified object key.
     *
     * @param key
     *            The primary key attribute key of the persistent object to be found.
     * @param findMode
     *            The search mode for the find operation.
     * @return The persistent object instance or <code>null</code>.
     */
    public PromotionCodeBasketReservationPO getObjectByPrimaryKey(PromotionCodeBasketReservationPOKey key,
                    FindMode findMode)
    {
        // Returns null when absent, with the lookup behaviour chosen by findMode.
        return (PromotionCodeBasketReservationPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
