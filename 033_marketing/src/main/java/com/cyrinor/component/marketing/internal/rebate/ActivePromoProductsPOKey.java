package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * ActivePromoProductsPOKey object key.
 * 
 */
public class ActivePromoProductsPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * @generated
     */
    private String promotionID;

    /**
     * @generated
     */
    private String productID;

    /**
     * ActivePromoProductsPOKey constructor.
     * @generated
     */
    public ActivePromoProductsPOKey()
    {
    }

    /**
     * ActivePromoProductsPOKey constructor.
     *
     * @param promotionID
     * @param productID
     * @generated
     */
    public ActivePromoProductsPOKey(String promotionID, String productID)
    {
        this.promotionID = promotionID;
        this.productID = productID;
    }

    /**
     * Gets promotionID attribute value.
     *
     * @return promotionID attribute value.
     * @generated
     */
    public String getPromotionID()
    {
        return promotionID;
    }

    /**
     * Sets promotionID attribute value.
     *
     * @param value promotionID attribute value.
     * @generated
     */
    public void setPromotionID(String value)
    {
        this.promotionID = value;
    }

    /**
     * Gets productID attribute value.
     *
     * @return productID attribute value.
     * @generated
     */
    public String getProductID()
    {
        return productID;
    }

    /**
     * Sets productID attribute value.
     *
     * @param value productID attribute value.
     * @generated
     */
    public void setProductID(String value)
    {
        this.productID = value;
    }

    /**
     * Returns a hash code value for this object key.
     *
     * @return A hash code value for this object key.
     * @generated
     */
    public int hashCode()
    {
        int hash = 0;
        hash ^= promotionID.hashCode();
        hash ^= productID.hashCode();
        return hash;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param anObject the reference object with which to compare.
     * @return true if this object is the same as the one argument; false otherwise.
     * @generated
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        if ((null == anObject) || (!(anObject instanceof ActivePromoProductsPOKey)))
        {
            return false;
        }
        ActivePromoProductsPOKey that = (ActivePromoProductsPOKey) anObject;
        if (!this.promotionID.equals(that.promotionID))
        {
            return false;
        }
        if (!this.productID.equals(that.productID))
        {
            return false;
        }
        return true;
    }

    /**
     * Returns a string representation of this object key.
     *
     * @return A string representation of the object key.
     * @generated
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(promotionID);
        buf.append(", ");
        buf.append(productID);
        buf.append("]");
        return buf.toString();
    }
}
