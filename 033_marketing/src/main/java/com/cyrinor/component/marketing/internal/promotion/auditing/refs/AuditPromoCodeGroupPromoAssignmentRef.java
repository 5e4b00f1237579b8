package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

/**
 * Audit reference to an Assignment between a Promotion Code Group and Promotion.
 *
 */
public class AuditPromoCodeGroupPromoAssignmentRef
{
    private AuditPromotionCodeGroupRef promotionCodeGroupRef;
    private AuditPromotionRef promotionRef;

    /**
     * Creates an empty AuditPromoCodeGroupPromoAssignmentRef instance.
     */
    public AuditPromoCodeGroupPromoAssignmentRef()
    {
        // NOP
    }

    /**
     * Creates a new AuditPromoCodeGroupPromoAssignmentRef instance from the given POs.
     *
     * @param promotionCodeGroupPromotionAssignmentPO the promotion code group - promotion assignment PO instance.
     */
    public AuditPromoCodeGroupPromoAssignmentRef(PromoCodeGroupPromoAssignmentPO promotionCodeGroupPromotionAssignmentPO)
    {
        // Both sides are taken from the assignment's own POs, so no manager lookup is needed here.
        PromotionCodeGroupPO promotionCodeGroup = promotionCodeGroupPromotionAssignmentPO.getPromoCodeGroupPO();
        this.promotionCodeGroupRef = new AuditPromotionCodeGroupRef(promotionCodeGroup);

        PromotionPO promotion = promotionCodeGroupPromotionAssignmentPO.getPromotionPO();
        // The promotion ref is built from the persistent promotion object, not from a business
        // interface.
        this.promotionRef = new AuditPromotionRef(promotion);
    }

    /**
     * Gets the AuditPromotionCodeGroupRef instance of the assignment.
     *
     * @return the AuditPromotionCodeGroupRef instance of the assignment.
     */
    public AuditPromotionCodeGroupRef getPromotionCodeGroupRef()
    {
        return promotionCodeGroupRef;
    }

    /**
     * Sets the AuditPromotionCodeGroupRef instance of the assignment.
     *
     * @param promotionCodeGroupRef the AuditPromotionCodeGroupRef instance of the assignment.
     */
    public void setPromotionCodeGroupRef(AuditPromotionCodeGroupRef promotionCodeGroupRef)
    {
        this.promotionCodeGroupRef = promotionCodeGroupRef;
    }

    /**
     * Gets the AuditPromotionRef instance of the assignment.
     *
     * @return the AuditPromotionRef instance of the assignment.
     */
    public AuditPromotionRef getPromotionRef()
    {
        return promotionRef;
    }

    /**
     * Sets the AuditPromotionRef instance of the assignment.
     *
     * @param promotionRef the AuditPromotionRef instance of the assignment.
     */
    public void setPromotionRef(AuditPromotionRef promotionRef)
    {
        this.promotionRef = promotionRef;
    }


    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a
     * promotion and a promotion code group.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "[AuditPromoCodeGroupPromoAssignmentRef promotionRef=" + promotionRef
                        + ", promotionCodeGroupRef=" + promotionCodeGroupRef + "]";
    }

    /**
     * Gets the hash code for the audit reference instance.
     * The hash code is calculated using the AuditPromoCodeGroupPromoAssignmentRef instance
     * attributes.
     *
     * @return the hash code of the audit reference instance.
     */
    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;

        // Null refs add zero, which matches equals treating two null refs as equal.
        result += prime * ((promotionRef == null) ? 0 : promotionRef.hashCode());
        result += prime * ((promotionCodeGroupRef == null) ? 0 : promotionCodeGroupRef.hashCode());

        return result;
    }

    /**
     * Checks if the provided audit reference instance is equal to the current instance. Two
     * instances of the audit reference to a code group promotion assignment instance are equal if
     * all of their attributes are equal.
     *
     * @param obj the object instance for the equality check.
     * @return <code>true</code> if the object instance is equal to the current instance else
     *         <code>false</code>.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // An exact class match is required, so subclass instances are never equal to this class.
        if (obj.getClass() != getClass())
        {
            return false;
        }

        AuditPromoCodeGroupPromoAssignmentRef other = (AuditPromoCodeGroupPromoAssignmentRef)obj;

        // Two null promotion refs count as equal; a null ref against a non-null one does not.
        if (promotionRef == null && other.promotionRef != null)
        {
            return false;
        }
        if (promotionRef != null && !promotionRef.equals(other.promotionRef))
        {
            return false;
        }

        // Both refs must match for the assignments to be equal.
        if (promotionCodeGroupRef == null && other.promotionCodeGroupRef != null)
        {
            return false;
        }
        if (promotionCodeGroupRef != null && !promotionCodeGroupRef.equals(other.promotionCodeGroupRef))
        {
            return false;
        }
        return true;
    }

}
