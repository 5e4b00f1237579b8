package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Audit reference to an Assignment between a Promotion and Pagelets
 *
 */
public class AuditPageletPromotionAssignmentRef
{
    private AuditPromotionRef promotionRef;
    private AuditPageletRef pageletRef;

    /**
     * Creates an empty AuditPageletPromotionAssignmentRef instance.
     */
    public AuditPageletPromotionAssignmentRef()
    {
        // NOP
    }

    /**
     * Creates a new AuditPageletPromotionAssignmentRef instance from the given POs.
     *
     * @param pageletPromotionAssignmentPO the pagelet - promotion assignment PO instance.
     */
    public AuditPageletPromotionAssignmentRef(PageletPromotionAssignmentPO pageletPromotionAssignmentPO)
    {
        // The promotion ref is taken straight from the assignment's promotion PO, while the
        // pagelet is looked up by its ID.
        promotionRef = new AuditPromotionRef(pageletPromotionAssignmentPO.getPromotionPO());
        PageletMgr mgr = NamingMgr.getManager(PageletMgr.class);
        // The pagelet is looked up through the manager at construction time, so this constructor
        // needs the naming manager to be available.
        Pagelet pagelet = mgr.getPagelet(pageletPromotionAssignmentPO.getPageletID());
        // What this reference holds depends on what the lookup returned for the stored pagelet ID.
        pageletRef = new AuditPageletRef(pagelet);
    }

    /**
     * Creates a new AuditPageletPromotionAssignmentRef instance from the given refs.
     *
     * @param promotionRef the promotion reference instance.
     * @param pageletRef the pagelet reference instance.
     */
    public AuditPageletPromotionAssignmentRef(AuditPromotionRef promotionRef,
                    AuditPageletRef pageletRef)
    {
        // Both refs are stored as given, without copying; later changes to them show up in this
        // assignment reference.
        this.promotionRef = promotionRef;
        this.pageletRef = pageletRef;
    }

    /**
     * Sets the promotion reference.
     *
     * @param promotionRef the promotion reference instance.
     */
    public void setPromotionRef(AuditPromotionRef promotionRef)
    {
        this.promotionRef = promotionRef;
    }

    /**
     * Gets the promotion reference.
     *
     * @return the promotion reference instance.
     */
    public AuditPromotionRef getPromotionRef()
    {
        return promotionRef;
    }

    /**
     * Sets the pagelet reference.
     *
     * @param pageletRef the AuditPageletReference instance.
     */
    public void setPageletRef(AuditPageletRef pageletRef)
    {
        this.pageletRef = pageletRef;
    }

    /**
     * Gets the pagelet reference.
     *
     * @return the AuditPageletReference instance.
     */
    public AuditPageletRef getPageletRef()
    {
        return pageletRef;
    }

    /**
     * Gets the hash code for the audit reference instance.
     * The hash code is calculated using the AuditPageletPromotionAssignmentRef instance
     * attributes.
     *
     * @return the hash code of the audit reference instance.
     */
    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;

        // Both fields are summed with the same weight, so the result does not depend on which ref
        // holds which value.
        result += prime * ((pageletRef == null) ? 0 : pageletRef.hashCode());
        result += prime * ((promotionRef == null) ? 0 : promotionRef.hashCode());

        return result;
    }

    /**
     * Checks if the provided audit reference instance is equal to the current instance. Two
     * instances of the audit reference to a pagelet promotion assignment instance are equal if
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

        // This class has no superclass state besides Object, so equality rests only on the two
        // refs.
        if (obj == null)
        {
            return false;
        }

        // An exact class match is required, so subclass instances are never equal to this class.
        if (obj.getClass() != getClass())
        {
            return false;
        }

        AuditPageletPromotionAssignmentRef other = (AuditPageletPromotionAssignmentRef)obj;

        // Two null promotion refs count as equal; a null ref against a non-null one does not.
        if (promotionRef == null && other.promotionRef != null)
        {
            return false;
        }
        if (promotionRef != null && !promotionRef.equals(other.promotionRef))
        {
            return false;
        }

        if (pageletRef == null && other.pageletRef != null)
        {
            return false;
        }
        if (pageletRef != null && !pageletRef.equals(other.pageletRef))
        {
            return false;
        }

        return true;
    }

    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a
     * pagelet and a promotion.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "[AuditPageletPromotionAssignmentRef pageletRef=" + pageletRef
                        + ", promotionRef=" + promotionRef + "]";
    }
}
