/*
 * Two-part primary key of a promotion assignment, made of the code group UUID and the promotion
 * UUID, with equals, hashCode and toString built from both fields.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PromoCodeGroupPromoAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    private String promoCodeGroupUUID;
    private String promotionUUID;

    /**
     * Both fields start null and must be set before hashCode or equals runs, because those methods
     * call methods on them.
     */
    public PromoCodeGroupPromoAssignmentPOKey()
     {
       // default implementation intentionally left empty.
     }
    
    public PromoCodeGroupPromoAssignmentPOKey(final String aPromoCodeGroupUUID, final String aPromotionUUID)
    {
        this.promoCodeGroupUUID = aPromoCodeGroupUUID;
        this.promotionUUID      = aPromotionUUID;
    }

    public String getPromoCodeGroupUUID()
    {
        return this.promoCodeGroupUUID;
    }

    public void setPromoCodeGroupUUID(final String aValue)
    {
        this.promoCodeGroupUUID = aValue;
    }

    
    public String getPromotionUUID()
    {
        return this.promotionUUID;
    }

    public void setPromotionUUID(final String aValue)
    {
        this.promotionUUID = aValue;
    }
    
    @Override
    public int hashCode()
    {
        // XOR of the two field hashes; because equals compares the same two fields, equal keys
        // always get equal hashes.
        int hash = 0;
        hash ^= promoCodeGroupUUID.hashCode();
        hash ^= promotionUUID.hashCode();
        return hash;
    }

    @Override
    public boolean equals(final Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        if ((anObject == null) || !(anObject instanceof PromoCodeGroupPromoAssignmentPOKey))
        {
            return false;
        }

        final PromoCodeGroupPromoAssignmentPOKey that = (PromoCodeGroupPromoAssignmentPOKey) anObject;

        // String comparison is case-sensitive, so UUIDs that differ only in letter case make
        // different keys.
        if (!this.promoCodeGroupUUID.equals(that.promoCodeGroupUUID))
        {
            return false;
        }
        if (!this.promotionUUID.equals(that.promotionUUID))
        {
            return false;
        }

        // all fields are equal, so return true
        return true;
    }

    @Override
    public String toString()
    {
        // A key with g1 and p1 prints as the class name followed by [g1, p1].
        final StringBuilder buf =new StringBuilder(getClass().getName());

        buf.append("[");
        buf.append(this.promoCodeGroupUUID);
        buf.append(", ");
        buf.append(this.promotionUUID);
        buf.append("]");

        return buf.toString();
    }
}
