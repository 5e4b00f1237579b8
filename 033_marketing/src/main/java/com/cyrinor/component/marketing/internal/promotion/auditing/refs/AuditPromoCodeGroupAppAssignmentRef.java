package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;

/**
 * Audit reference to an Assignment between a Promotion Code Group and Application.
 *
 */
public class AuditPromoCodeGroupAppAssignmentRef
{
    private AuditPromotionCodeGroupRef promotionCodeGroupRef;
    private AuditApplicationRef applicationRef;

    /**
     * Creates an empty AuditPromoCodeGroupAppAssignmentRef instance.
     */
    public AuditPromoCodeGroupAppAssignmentRef()
    {
        // NOP
    }

    /**
     * Creates a new AuditPromoCodeGroupAppAssignmentRef instance from the given POs.
     *
     * @param promotionCodeGroupAppAssignmentPO the promotion code group - application assignment PO instance.
     */
    public AuditPromoCodeGroupAppAssignmentRef(PromoCodeGroupAppAssignmentPO promotionCodeGroupAppAssignmentPO)
    {
        // The code group ref comes straight from the assignment's PO, while the application is
        // looked up by UUID.
        PromotionCodeGroupPO promotionCodeGroup = promotionCodeGroupAppAssignmentPO.getPromotionCodeGroupPO();
        this.promotionCodeGroupRef = new AuditPromotionCodeGroupRef(promotionCodeGroup);

        ApplicationMgr mgr = NamingMgr.getManager(ApplicationMgr.class);
        // The application ID stored on the assignment is treated as an application UUID for this
        // lookup.
        Application application = mgr.getApplicationByUUID(promotionCodeGroupAppAssignmentPO.getAppID());
        // What this reference holds depends on what the lookup returned for that UUID.
        this.applicationRef = new AuditApplicationRef(application);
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
     * Gets the AuditApplicationRef instance of the assignment.
     *
     * @return the AuditApplicationRef instance of the assignment.
     */
    public AuditApplicationRef getApplicationRef()
    {
        return applicationRef;
    }

    /**
     * Sets the AuditApplicationRef instance of the assignment.
     *
     * @param applicationRef the AuditApplicationRef instance of the assignment.
     */
    public void setApplicationRef(AuditApplicationRef applicationRef)
    {
        this.applicationRef = applicationRef;
    }

    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to an
     * application and a promotion code group.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "[AuditPromoCodeGroupAppAssignmentRef promotionCodeGroupRef=" + promotionCodeGroupRef
                        + ", applicationRef=" + applicationRef
                        + "]";
    }

    /**
     * Gets the hash code for the audit reference instance.
     * The hash code is calculated using the AuditPromoCodeGroupAppAssignmentRef instance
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
        result += prime * ((applicationRef == null) ? 0 : applicationRef.hashCode());
        result += prime * ((promotionCodeGroupRef == null) ? 0 : promotionCodeGroupRef.hashCode());

        return result;
    }

    /**
     * Checks if the provided audit reference instance is equal to the current instance. Two
     * instances of the audit reference to a code group application assignment instance are equal if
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

        AuditPromoCodeGroupAppAssignmentRef other = (AuditPromoCodeGroupAppAssignmentRef)obj;

        // Two null application refs count as equal; a null ref against a non-null one does not.
        if (applicationRef == null && other.applicationRef != null)
        {
            return false;
        }
        if (applicationRef != null && !applicationRef.equals(other.applicationRef))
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
