/*
 * Composite primary key for a promotion code group to user group assignment, made of the group
 * UUID, the user group ID and the user group domain ID. Two keys are equal only when all three
 * strings match, and the hash combines the three with XOR, so equal keys hash alike.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PromoCodeGroupUGrpAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    private String promoCodeGroupUUID;
    private String userGroupID;
    private String userGroupDomainID;

    /**
     * Leaves all three parts null, and they must be set before the key is hashed or compared,
     * because hashCode and equals dereference every field.
     */
    public PromoCodeGroupUGrpAssignmentPOKey()
    {
    }

    public PromoCodeGroupUGrpAssignmentPOKey(String promoCodeGroupUUID, String userGroupID, String userGroupDomainID)
    {
        this.promoCodeGroupUUID = promoCodeGroupUUID;
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
    }

    public String getPromoCodeGroupUUID()
    {
        return this.promoCodeGroupUUID;
    }

    public void setPromoCodeGroupUUID(String aValue)
    {
        this.promoCodeGroupUUID = aValue;
    }

    public String getUserGroupID()
    {
        return this.userGroupID;
    }

    public void setUserGroupID(String aValue)
    {
        this.userGroupID = aValue;
    }

    public String getUserGroupDomainID()
    {
        return this.userGroupDomainID;
    }

    public void setUserGroupDomainID(String aValue)
    {
        this.userGroupDomainID = aValue;
    }

    @Override
    public int hashCode()
    {
        // XOR ignores field order, so if userGroupID and userGroupDomainID hold the same string,
        // for example, their hashes cancel and the result equals promoCodeGroupUUID.hashCode();
        // equals still tells such keys apart.
        int hash = 0;
        hash ^= promoCodeGroupUUID.hashCode();
        hash ^= userGroupID.hashCode();
        hash ^= userGroupDomainID.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object anObject)
    {
        if(this == anObject)
        {
            return true;
        }
        if((anObject == null) || !(anObject instanceof PromoCodeGroupUGrpAssignmentPOKey))
        {
            return false;
        }
        PromoCodeGroupUGrpAssignmentPOKey obj = (PromoCodeGroupUGrpAssignmentPOKey) anObject;
        if(!promoCodeGroupUUID.equals(obj.promoCodeGroupUUID))
        {
            return false;
        }
        if(!userGroupID.equals(obj.userGroupID))
        {
            return false;
        }
        if(!userGroupDomainID.equals(obj.userGroupDomainID))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Produces the class name followed by the three parts in brackets, separated by commas.
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append(promoCodeGroupUUID);
        buf.append(", ");
        buf.append(userGroupID);
        buf.append(", ");
        buf.append(userGroupDomainID);
        buf.append("]");
        return buf.toString();
    }
}
