package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * Object key class for the persistent object.
 */
public class PromotionCodeBasketReservationPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    // Attributes of the primary key fields
    private String promotionCodeUUID;
    private String basketUUID;

    /**
     * Creates a new and uninitialized object key instance.
     */
    public PromotionCodeBasketReservationPOKey()
    {
    }

    /**
     * The argument order is promotion code UUID first and basket UUID second.
     */
    public PromotionCodeBasketReservationPOKey(String promotionCodeUUID, String basketUUID)
    {
        this.promotionCodeUUID = promotionCodeUUID;
        this.basketUUID = basketUUID;
    }

    /**
     * Returns the attribute promotionCodeUUID of the primary key.
     *
     * @return The attribute promotionCodeUUID of the primary key.
     */
    public String getPromotionCodeUUID()
    {
        return promotionCodeUUID;
    }

    /**
     * Returns the attribute basketUUID of the primary key.
     *
     * @return The attribute basketUUID of the primary key.
     */
    public String getBasketUUID()
    {
        return basketUUID;
    }

    /**
     * Sets the attribute promotionCodeUUID of the primary key.
     *
     * @param value
     *            The attribute promotionCodeUUID of the primary key to be set.
     */
    public void setPromotionCodeUUID(String value)
    {
        promotionCodeUUID = value;
    }
    
    /**
     * Sets the attribute basketUUID of the primary key.
     *
     * @param value
     *            The attribute basketUUID of the primary key to be set.
     */
    public void setBasketUUID(String value)
    {
        basketUUID = value;
    }

    /**
     * Returns the hash code for this key object.
     *
     * @return A hash value for this key object.
     */
    public int hashCode()
    {
        // XOR of both hashes, so a key has the same hash as its swapped counterpart; equals still
        // tells them apart. Both fields must be non-null, or this throws.
        int h = 0;
        h ^= promotionCodeUUID.hashCode();
        h ^= basketUUID.hashCode();
        return h;
    }

    /**
     * Compares this key object to the specified object.
     *
     * @param anObject
     *            The reference object to compare with.
     * @return <code>true</code> if the objects are the same, <code>false</code> otherwise.
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // Subclass instances are accepted, so equality is not strictly symmetric against
        // subclasses that add fields.
        if (anObject == null || anObject instanceof PromotionCodeBasketReservationPOKey == false)
        {
            return false;
        }

        PromotionCodeBasketReservationPOKey that = (PromotionCodeBasketReservationPOKey) anObject;

        // Compare promotionCodeUUID
        if (this.promotionCodeUUID.equals(that.promotionCodeUUID) == false)
        {
            return false;
        }

        // Compare basketUUID
        if (this.basketUUID.equals(that.basketUUID) == false)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a string representation of this key object.
     *
     * @return A string representation of this key object.
     */
    public String toString()
    {
        // The format is the class name followed by [promotionCodeUUID, basketUUID].
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(this.promotionCodeUUID);
        buf.append(", ");
        buf.append(this.basketUUID);
        buf.append("]");
        return buf.toString();
    }
}
