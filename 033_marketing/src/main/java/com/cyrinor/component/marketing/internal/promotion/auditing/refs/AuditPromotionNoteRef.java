/*
 * Builds an audit reference to a Promotion that identifies it by the promotion ID alone, on top of
 * the domain kept by the base reference. The ID comes from a Promotion passed to the constructor,
 * from the setter, or from a reference string given to createRefObject. createRefString writes the
 * bare ID back, so the string form is the ID itself. Equality and hashing combine the ID with the
 * base class's own equals and hashCode.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

public class AuditPromotionNoteRef extends AbstractAuditDomainObjectRef<Promotion>
{

    private String promotionID;

    /**
     * Constructor.
     */
    public AuditPromotionNoteRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString String reference
     */
    public AuditPromotionNoteRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param promotion/Rebate which is referenced
     */
    public AuditPromotionNoteRef(Promotion promotion)
    {
        // The domain goes to the base reference and the ID is stored as the promotion returns it.
        super(promotion.getDomain());
        promotionID = promotion.getID();
    }

    /**
     * The promotionID has to be provided as a string. It has to resolvable.
     * 
     * @param promotionID - required promotionID
     */
    public void setPromotionID(String promotionID)
    {
        this.promotionID = promotionID;
    }

    /**
     * @return resolved promotionID
     */
    public String getPromotionID()
    {
        return promotionID;
    }

    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;
        // The mix is additive and a null ID counts as 0, so a ref without an ID hashes to 7 +
        // super.hashCode().
        result += prime * (promotionID == null ? 0 : promotionID.hashCode());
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
        // Base state must match before the class and the ID are compared.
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

        AuditPromotionNoteRef other = (AuditPromotionNoteRef)obj;

        // Two refs whose IDs are both null count as equal, provided the base checks passed.
        if (promotionID == null)
        {
            if (other.promotionID != null)
            {
                return false;
            }
        }
        else if (!promotionID.equals(other.promotionID))
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "[AuditPromotionNoteRef promotionID=" + promotionID + ", " + super.toString() + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The whole string becomes the ID, with no splitting and no empty check, unlike
        // AuditPromotionRef.
        promotionID = refString;
    }

    @Override
    protected String createRefString()
    {
        // The ID is returned as it is, so a ref with no ID yields null here.
        return promotionID;
    }

}
