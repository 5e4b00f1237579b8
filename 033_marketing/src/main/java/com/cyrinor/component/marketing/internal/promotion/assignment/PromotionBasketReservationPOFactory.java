/*
 * Creates, looks up and removes basket promotion reservations through the ORM engine, keyed by a
 * promotion UUID and a basket UUID. The constructor publishes attribute descriptions into static
 * fields of PromotionBasketReservationPO, and that class's accessors read those fields, so a
 * factory must be constructed before those accessors are used. create builds the key, has the
 * persistence manager make the object and stores the user ID. Creation and expiration dates are
 * left for the caller to set through the object's own setters.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

/**
 * Creates new instances of PromotionBasketReservationPO.
 */
public class PromotionBasketReservationPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * Same class-name string that PromotionBasketReservationPO.getFactoryName yields for a direct
     * instance.
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO";

    /**
     * Creates/retrieves a PromotionBasketReservationPOFactory.
     */
    public PromotionBasketReservationPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine,
                                               com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        // Each construction overwrites the shared static description fields, so the last factory
        // built decides what every reservation's accessors read.
        super(engine, classDescription);

        // retrieve attribute descriptions
        PromotionBasketReservationPO.basketUUIDAttribute = classDescription.getAttributeDescription("basketUUID");
        PromotionBasketReservationPO.promotionUUIDAttribute = classDescription.getAttributeDescription("promotionUUID");
        PromotionBasketReservationPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        PromotionBasketReservationPO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
        PromotionBasketReservationPO.expirationDateAttribute = classDescription.getAttributeDescription("expirationDate");
        // No relation description is fetched here; the reservation object resolves its promotion
        // instead by looking up the promotion factory with its stored promotion UUID.
        PromotionBasketReservationPO.ocaAttribute = classDescription.getAttributeDescription("oca");

    }

    /**
     * Create a new object only with required values specified.
     */
    public PromotionBasketReservationPO create(String basketUUID,
                                               String promotionUUID,
                                               String userID)
    {
        // create takes basketUUID first, but the key constructor takes promotionUUID first. For
        // example, create("b1", "p1", "u1") builds the key [p1, b1]; swapping the arguments here
        // would address a different reservation.
        PromotionBasketReservationPOKey key = new PromotionBasketReservationPOKey(promotionUUID, basketUUID);
        PromotionBasketReservationPO instance = (PromotionBasketReservationPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Writes userID with setAttributeValue directly rather than through setUserID, so onChange
        // is not called for this initial value.
        instance.setAttributeValue(PromotionBasketReservationPO.userIDAttribute, userID);
        return instance;
    }

    /**
     * Remove an existing object.
     */
    public void remove(PromotionBasketReservationPOKey key)
    {
        // Uses the lookup that declares no FinderException and skips removal when it yields null,
        // so removing a missing reservation does nothing.
        PromotionBasketReservationPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO
     * @see #findByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey)
     */
    @Deprecated
    public PromotionBasketReservationPO findByPrimaryKey(PromotionBasketReservationPOKey key)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // Both find variants are deprecated and declare FinderException; the get variants declare
        // none and stay available.
        return (PromotionBasketReservationPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO
     * @see #getObjectByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey)
     */
    public PromotionBasketReservationPO getObjectByPrimaryKey(PromotionBasketReservationPOKey key)
    {
        return (PromotionBasketReservationPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO
     * @see #findByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey, com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    @Deprecated
    public PromotionBasketReservationPO findByPrimaryKey(PromotionBasketReservationPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (PromotionBasketReservationPO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
     * @return com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO
     * @see #getObjectByPrimaryKeyObject(com.cyrinor.beehive.orm.capi.common.ORMObjectKey, com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public PromotionBasketReservationPO getObjectByPrimaryKey(PromotionBasketReservationPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        // The FindMode is passed through unchanged to the inherited lookup.
        return (PromotionBasketReservationPO) super.getObjectByPrimaryKeyObject(key,mode);
    }

}
