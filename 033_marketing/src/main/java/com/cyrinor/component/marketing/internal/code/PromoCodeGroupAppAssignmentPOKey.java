/*
 * Composite primary key of a code group to app assignment, made of the group ID, the app ID and
 * the domain ID. equals, hashCode and toString all read the three fields, so two keys are equal
 * only when every field is equal.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PromoCodeGroupAppAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
    private String promotionCodeGroupID;
    private String appID;
    private String domainID;

    /**
     * Leaves all three fields null; they must be set through the setters before hashCode or equals
     * is called, since both call methods on the fields.
     */
    public PromoCodeGroupAppAssignmentPOKey()
     {
       // default implementation intentionally left empty.
     }
    
    public PromoCodeGroupAppAssignmentPOKey(final String aPromotionCodeGroupID, final String aAppID, final String aDomainID)
    {
        this.promotionCodeGroupID    = aPromotionCodeGroupID; 
        this.appID                    = aAppID;
        this.domainID                = aDomainID;
    }

    public String getPromotionCodeGroupID()
    {
        return this.promotionCodeGroupID;
    }

    public void setPromotionCodeGroupID(final String aValue)
    {
        this.promotionCodeGroupID = aValue;
    }

    
    public String getAppID()
    {
        return this.appID;
    }

    public void setAppID(final String aValue)
    {
        this.appID = aValue;
    }
    
    public String getDomainID()
    {
        return this.domainID;
    }

    public void setDomainID(final String aValue)
    {
        this.domainID = aValue;
    }
    
    @Override
    public int hashCode()
    {
        // XOR of the three field hashes, which keeps hashCode consistent with equals because both
        // use the same fields.
        int hash = 0;
        hash ^= promotionCodeGroupID.hashCode();
        hash ^= appID.hashCode();
        hash ^= domainID.hashCode();

        return hash;
    }

    @Override
    public boolean equals(final Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // The instanceof test also accepts subclasses of this key.
        if ((anObject == null) || !(anObject instanceof PromoCodeGroupAppAssignmentPOKey))
        {
            return false;
        }

        final PromoCodeGroupAppAssignmentPOKey that = (PromoCodeGroupAppAssignmentPOKey) anObject;

        if (!this.promotionCodeGroupID.equals(that.promotionCodeGroupID))
        {
            return false;
        }
        if (!this.appID.equals(that.appID))
        {
            return false;
        }
        if (!this.domainID.equals(that.domainID))
        {
            return false;
        }

        // all fields are equal, so return true
        return true;
    }

    @Override
    public String toString()
    {
        // A key with the values g1, a1 and d1 prints as the class name followed by [g1, a1, d1].
        final StringBuilder buf =new StringBuilder(getClass().getName());

        buf.append("[");
        buf.append(this.promotionCodeGroupID);
        buf.append(", ");
        buf.append(this.appID);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");

        return buf.toString();
    }
}
