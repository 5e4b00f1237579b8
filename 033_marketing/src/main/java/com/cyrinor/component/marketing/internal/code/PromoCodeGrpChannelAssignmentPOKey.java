/*
 * Composite primary key of a promotion code group to channel domain assignment, made of the group
 * UUID and the channel domain ID. Two keys are equal only when both strings match, and the hash
 * XORs the two string hashes.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PromoCodeGrpChannelAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    private String promoCodeGroupUUID;
    private String channelDomainID;

    /**
     * Leaves both parts null, so set them before hashing or comparing, since hashCode and equals
     * dereference each field.
     */
    public PromoCodeGrpChannelAssignmentPOKey()
    {
    }

    public PromoCodeGrpChannelAssignmentPOKey(String promoCodeGroupUUID, String channelDomainID)
    {
        this.promoCodeGroupUUID = promoCodeGroupUUID;
        this.channelDomainID = channelDomainID;
    }

    public String getPromoCodeGroupUUID()
    {
        return this.promoCodeGroupUUID;
    }

    public void setPromoCodeGroupUUID(String aValue)
    {
        this.promoCodeGroupUUID = aValue;
    }

    public String getChannelDomainID()
    {
        return this.channelDomainID;
    }

    public void setChannelDomainID(String aValue)
    {
        this.channelDomainID = aValue;
    }

    @Override
    public int hashCode()
    {
        // Swapping the two values gives the same hash, as with (a, b) and (b, a), while equals
        // keeps such keys apart by comparing field by field.
        int hash = 0;
        hash ^= promoCodeGroupUUID.hashCode();
        hash ^= channelDomainID.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object anObject)
    {
        if(this == anObject)
        {
            return true;
        }
        if((anObject == null) || !(anObject instanceof PromoCodeGrpChannelAssignmentPOKey))
        {
            return false;
        }
        PromoCodeGrpChannelAssignmentPOKey obj = (PromoCodeGrpChannelAssignmentPOKey) anObject;
        if(!promoCodeGroupUUID.equals(obj.promoCodeGroupUUID))
        {
            return false;
        }
        if(!channelDomainID.equals(obj.channelDomainID))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Formats the key as the class name followed by both parts in brackets, separated by a
        // comma.
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(promoCodeGroupUUID);
        buf.append(", ");
        buf.append(channelDomainID);
        buf.append("]");
        return buf.toString();
    }
}
