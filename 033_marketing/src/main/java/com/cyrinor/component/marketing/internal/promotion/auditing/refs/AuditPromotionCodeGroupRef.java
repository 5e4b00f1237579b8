package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;

/**
 * Reference for {@link PromotionCodeGroupPO} which can be parsed from/to a string.
 */
public class AuditPromotionCodeGroupRef extends AbstractAuditDomainObjectRef<PromotionCodeGroupPO>
{

    /**
     * Holds only the group ID. The domain is held by the base class, so equality and the ref
     * string cover both.
     */
    private String promotionCodeGroupID;

    /**
     * Constructor
     */
    public AuditPromotionCodeGroupRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString Reference given as a string
     */
    public AuditPromotionCodeGroupRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param promotionCodeGroup - the related promotionCodeGroup
     */
    public AuditPromotionCodeGroupRef(PromotionCodeGroupPO promotionCodeGroup)
    {
        super(promotionCodeGroup.getDomain());
        // The ID is copied when the ref is built. Later changes to the group's ID are not
        // reflected here.
        promotionCodeGroupID = promotionCodeGroup.getID();
    }

    /**
     * The PromotionCodeGroupId has to be provided as a string. It has to resolvable.
     * 
     * @param promotionCodeGroupID - required promotionCodeGroupID
     */
    public void setPromotionCodeGroupID(String promotionCodeGroupID)
    {
        this.promotionCodeGroupID = promotionCodeGroupID;
    }

    /**
     * @return resolved promotionCodeGroupID
     */
    public String getPromotionCodeGroupID()
    {
        return promotionCodeGroupID;
    }

    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;
        // A null ID adds 0, so two refs with no ID and the same domain hash alike. This matches
        // equals.
        result += prime * (promotionCodeGroupID == null ? 0 : promotionCodeGroupID.hashCode());
        result += super.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The base class decides domain equality first. An unequal domain rejects the object
        // before the ID is compared.
        if (!super.equals(obj))
        {
            return false;
        }
        if (obj == null)
        {
            return false;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        AuditPromotionCodeGroupRef other = (AuditPromotionCodeGroupRef)obj;

        // check for ID, if both do not have one, both reference something which is not yet persisted
        if (promotionCodeGroupID == null)
        {
            if (other.promotionCodeGroupID != null)
            {
                return false;
            }
        }
        else if (!promotionCodeGroupID.equals(other.promotionCodeGroupID))
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "[AuditPromotionCodeGroupRef promotionCodeGroupID=" + promotionCodeGroupID + ", " + super.toString()
                + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The whole ref string is taken as the ID, with no validation. An empty or null string is
        // stored as it is.
        promotionCodeGroupID = refString;
    }

    @Override
    protected String createRefString()
    {
        // The result is the bare ID, the exact inverse of createRefObject.
        return promotionCodeGroupID;
    }

}
