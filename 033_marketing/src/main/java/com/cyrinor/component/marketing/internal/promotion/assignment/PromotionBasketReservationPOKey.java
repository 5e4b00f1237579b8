/*
 * Two-part primary key for basket promotion reservations, holding a promotion UUID and a basket
 * UUID; equals and hashCode use both fields.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

public class PromotionBasketReservationPOKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectKey
{
    private static final long serialVersionUID = 1L;

	/**
	 * Leaves both fields null; both must be set before the key is hashed or compared, because
	 * hashCode and equals call methods on each field.
	 */
	public PromotionBasketReservationPOKey()
    {
    }

    /**
     * Takes promotionUUID before basketUUID, the reverse of the parameter order in
     * PromotionBasketReservationPOFactory.create.
     */
    public PromotionBasketReservationPOKey(String promotionUUID,
                                           String basketUUID)
    {
        super();
        this.promotionUUID = promotionUUID;
        this.basketUUID = basketUUID;
    }

    // --------------------------------------------------------------------------
    // promotionUUID attribute
    // --------------------------------------------------------------------------
    private String promotionUUID;

    public String getPromotionUUID()
    {
        return promotionUUID;
    }

    public void setPromotionUUID(String value)
    {
        promotionUUID = value;
    }


    // --------------------------------------------------------------------------
    // basketUUID attribute
    // --------------------------------------------------------------------------
    private String basketUUID;

    public String getBasketUUID()
    {
        return basketUUID;
    }

    public void setBasketUUID(String value)
    {
        basketUUID = value;
    }


    /**
     * XOR of both field hashes: keys [p, b] and [b, p] hash alike, and a key whose two UUIDs are
     * equal hashes to 0.
     */
    public int hashCode()
    {
        int hash = 0;
        hash ^= promotionUUID.hashCode();
        hash ^= basketUUID.hashCode();
        return hash;
    }

    public boolean equals(Object anObject)
    {
        if ( this == anObject )
        {
            return true;
        }

        if ( anObject == null || !(anObject instanceof PromotionBasketReservationPOKey))
        {
            return false;
        }

        PromotionBasketReservationPOKey castObject = (PromotionBasketReservationPOKey) anObject;
        // Each field is compared with its counterpart in place, so [p, b] and [b, p] stay unequal
        // despite sharing a hash.
        if (!promotionUUID.equals(castObject.promotionUUID))
        {
            return false;
        }
        if (!basketUUID.equals(castObject.basketUUID))
        {
            return false;
        }
        return true;
    }

    /**
     * For promotionUUID p1 and basketUUID b1 this gives the full class name followed by [p1, b1].
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(promotionUUID);
        buf.append(", ");
        buf.append(basketUUID);
        buf.append("]");
        return buf.toString();
    }

}
