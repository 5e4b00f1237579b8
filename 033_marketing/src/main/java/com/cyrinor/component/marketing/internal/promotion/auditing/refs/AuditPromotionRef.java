/*
 * Builds an audit reference to a Promotion from its ID, plus a display name kept only for reading.
 * The ID can come from a Promotion, from the setter, or from a reference string, which is rejected
 * when null or empty. createRefString passes the ID through the base class's formatting helper
 * instead of returning it raw. Only the ID and the base state decide equality and the hash, so two
 * refs that differ only in name are equal.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.google.common.base.Strings;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Audit Promotion reference for auditing.
 */
public class AuditPromotionRef extends AbstractAuditDomainObjectRef<Promotion>
{

    private String promotionID;
    private String name;

    /**
     * Constructor.
     */
    public AuditPromotionRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString String reference
     */
    public AuditPromotionRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param promotion/Rebate which is referenced
     */
    public AuditPromotionRef(Promotion promotion)
    {
        super(promotion.getDomain());
        promotionID = promotion.getID();
        // The name is never part of the ref string, equals or hashCode, so a ref rebuilt from a
        // string has a null name.
        name = promotion.getDisplayName();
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The null and empty check comes before the assignment, so a failed parse leaves the
        // previous ID untouched.
        if (Strings.isNullOrEmpty(refString))
        {
            throw new IllegalArgumentException("refString cannot be empty.");
        }

        promotionID = refString;
    }

    @Override
    protected String createRefString()
    {
        // The ID goes through the base helper, so the string form is whatever that helper makes of
        // a single value.
        return super.createRefString(promotionID);
    }

    @Override
    public String toString()
    {
        return "[AuditPromotionRef promotionID=" + promotionID + ", name=" + name + ", " + super.toString() + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // The hash starts from the base hash. For example, with a null ID and a base hash of 5 the
        // result is 31 * 5 + 0 = 155.
        result = prime * result + ((promotionID == null) ? 0 : promotionID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // The classes must match exactly, so an instance of a subclass is never equal to this one.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditPromotionRef other = (AuditPromotionRef)obj;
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

}
