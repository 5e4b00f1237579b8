package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key class for entity PageletPromotionAssignmentPO according to framework design rules.
 */
public class PageletPromotionAssignmentPOAlternateKey extends ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;

    /**
     * Part of the alternate key.
     * 
     * @type String
     */
    private String pageletID;

    /**
     * Part of the alternate key.
     * 
     * @type String
     */
    private String promotionUUID;

    /**
     * Default constructor, creating a null key.
     */
    public PageletPromotionAssignmentPOAlternateKey()
    {
        // no operation
    }

    /**
     * Constructs a alternate key.
     * 
     * @param pageletID String
     * @param promotionUUID String
     */
    public PageletPromotionAssignmentPOAlternateKey(String pageletID, String promotionUUID)
    {

        this.pageletID = pageletID;
        this.promotionUUID = promotionUUID;
    }

    /**
     * Returns the value of the entity attribute pageletID.
     * 
     * @return String
     */
    public String getPageletID()
    {
        return pageletID;
    }

    /**
     * Sets the value of the entity attribute pageletID.
     * 
     * @param value String
     */
    public void setPageletID(String value)
    {
        this.pageletID = value;
    }

    /**
     * Returns the value of the entity attribute promotionUUID.
     * 
     * @return String
     */
    public String getPromotionUUID()
    {
        return promotionUUID;
    }

    /**
     * Sets the value of the entity attribute promotionUUID.
     * 
     * @param value String
     */
    public void setPromotionUUID(String value)
    {
        this.promotionUUID = value;
    }

    /**
     * Returns true when the alternate key is a null-key.
     * 
     * @return true if values are unassigned
     */
    public boolean isNullKey()
    {
        // The key counts as a null key only when both parts are null; one set part is enough to
        // make it usable.
        return (pageletID == null)
               && (promotionUUID == null);
    }

    /**
     * Returns a hash code for the alternate key.
     * 
     * @return hash code
     */
    @Override
    public int hashCode()
    {
        // hash is the XOR of all parts
        int hash = 0;

        // keep in mind that key parts might be null
        if (pageletID != null)
        {
            // XOR of both parts; a null part adds nothing, so a key with one null part hashes like
            // that part alone.
            hash ^= this.pageletID.hashCode();
        }
        if (promotionUUID != null)
        {
            hash ^= this.promotionUUID.hashCode();
        }

        return hash;
    }

    /**
     * Returns true when the given object is equal to this alternate key.
     * 
     * @param anObject object to compare
     * @return true if the given object is equal to this key
     */
    @Override
    public boolean equals(Object anObject)
    {
        // quick check
        if (this == anObject)
        {
            return true;
        }
        // important shortcut for null-key
        if (isNullKey())
        {
            // A null key equals only itself, so two distinct null keys never compare equal.
            return false;
        }
        if (anObject != null && (anObject instanceof PageletPromotionAssignmentPOAlternateKey))
        {
            final PageletPromotionAssignmentPOAlternateKey that = (PageletPromotionAssignmentPOAlternateKey)anObject;

            // Null-tolerant comparison: parts match when both are null or both are equal strings.
            if ((this.pageletID != null) && !this.pageletID.equals(that.pageletID))
            {
                return false;
            }
            else if ((this.pageletID == null) && (that.pageletID != null))
            {
                return false;
            }
            if ((this.promotionUUID != null) && !this.promotionUUID.equals(that.promotionUUID))
            {
                return false;
            }
            else if ((this.promotionUUID == null) && (that.promotionUUID != null))
            {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Returns a string representation of the alternate key.
     * 
     * @return string representation of the alternate key
     */
    @Override
    public String toString()
    {
        final StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPOAlternateKey[");

        buf.append(this.pageletID);
        buf.append(", ");
        buf.append(this.promotionUUID);
        buf.append("]");

        return buf.toString();
    }

}
