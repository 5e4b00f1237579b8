package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

/**
 * Audit reference to an Assignment between a Promotion and an Application.
 *
 */
public class AuditPromotionAppAssignmentRef
{

    private AuditPromotionRef promotionRef;
    private AuditApplicationRef applicationRef;

    /**
     * Creates an empty AuditPromotionAppAssignmentRef instance.
     */
    public AuditPromotionAppAssignmentRef()
    {
        // NOP
    }

    /**
     * Creates a new AuditPromotionAppAssignmentRef instance from the given POs.
     *
     * @param promotionAppAssignmentPO  the Promotion - Application assignment PO instance.
     */
    public AuditPromotionAppAssignmentRef(PromotionAppAssignmentPO promotionAppAssignmentPO )
    {
        // The promotion ref comes straight from the assignment's PO, while the application is
        // looked up by UUID.
        PromotionPO promotion = promotionAppAssignmentPO.getPromotionPO();
        this.promotionRef = new AuditPromotionRef(promotion);

        ApplicationMgr mgr = NamingMgr.getManager(ApplicationMgr.class);
        // The application ID stored on the assignment is treated as an application UUID for this
        // lookup.
        Application application = mgr.getApplicationByUUID(promotionAppAssignmentPO.getAppID());
        // What this reference holds depends on what the lookup returned for that UUID.
        this.applicationRef = new AuditApplicationRef(application);
    }

    /**
     * Creates a new AuditPromotionAppAssignmentRef instance from the given refs.
     *
     * @param promotionRef {@link AuditPromotionRef} audit reference to a Promotion instance.
     * @param applicationRef {@link AuditApplicationRef} audit reference to a Application instance.
     */
    public AuditPromotionAppAssignmentRef(AuditPromotionRef promotionRef, AuditApplicationRef applicationRef)
    {
        // Both refs are stored as given, without copying, so later changes to them show up here.
        this.promotionRef = promotionRef;
        this.applicationRef = applicationRef;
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
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a
     * application and a promotion.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "[AuditPromotionAppAssignmentRef promotionRef=" + promotionRef
                        + ", applicationRef=" + applicationRef
                        + "]";
    }

    /**
     * Gets the hash code for the audit reference instance.
     * The hash code is calculated using the AuditPromotionAppAssignmentRef instance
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
        result += prime * ((promotionRef == null) ? 0 : promotionRef.hashCode());

        return result;
    }

    /**
     * Checks if the provided audit reference instance is equal to the current instance. Two
     * instances of the audit reference to a promotion and application assignment instance are equal if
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

        AuditPromotionAppAssignmentRef other = (AuditPromotionAppAssignmentRef)obj;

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
        if (promotionRef == null && other.promotionRef != null)
        {
            return false;
        }
        if (promotionRef != null && !promotionRef.equals(other.promotionRef))
        {
            return false;
        }
        return true;
    }


}
