package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserGroupRef;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupUGrpAssignmentPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;

/**
 * Audit reference to an Assignment between a Promotion Code Group and User Group.
 *
 */
public class AuditPromoCodeGroupUGrpAssignmentRef
{
    private AuditPromotionCodeGroupRef promotionCodeGroupRef;
    private AuditUserGroupRef userGroupRef;

    /**
     * Creates an empty AuditPromoCodeGroupUGrpAssignmentRef instance.
     */
    public AuditPromoCodeGroupUGrpAssignmentRef()
    {
        // NOP
    }

    /**
     * Creates a new AuditPromoCodeGroupUGrpAssignmentRef instance from the given POs.
     *
     * @param promotionCodeGroupUserGroupAssignmentPO the promotion code group - user group assignment PO instance.
     */
    public AuditPromoCodeGroupUGrpAssignmentRef(PromoCodeGroupUGrpAssignmentPO promotionCodeGroupUserGroupAssignmentPO)
    {
        PromotionCodeGroupPO promotionCodeGroup = promotionCodeGroupUserGroupAssignmentPO.getPromoCodeGroupPO();
        this.promotionCodeGroupRef = new AuditPromotionCodeGroupRef(promotionCodeGroup);

        // The user group is identified by the pair of ID and domain ID; the ID alone is not enough
        // for the lookup.
        String userGroupID = promotionCodeGroupUserGroupAssignmentPO.getUserGroupID();
        String userGroupDomainID = promotionCodeGroupUserGroupAssignmentPO.getUserGroupDomainID();
        UserGroupMgr ugMgr = NamingMgr.getManager(UserGroupMgr.class);
        // The user group is resolved through the manager at construction time, so what the
        // reference holds depends on that lookup.
        this.userGroupRef = new AuditUserGroupRef(ugMgr.getUserGroup(userGroupID, userGroupDomainID));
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
     * Gets the AuditUserGroupRef instance of the assignment.
     *
     * @return the AuditUserGroupRef instance of the assignment.
     */
    public AuditUserGroupRef getUserGroupRef()
    {
        return userGroupRef;
    }

    /**
     * Sets the AuditUserGroupRef instance of the assignment.
     *
     * @param userGroupRef the AuditUserGroupRef instance of the assignment.
     */
    public void setUserGroupRef(AuditUserGroupRef userGroupRef)
    {
        this.userGroupRef = userGroupRef;
    }


    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a
     * user group and a promotion code group.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        // Unlike the other assignment refs, this form prints the two refs without field names.
        return "AuditPromoCodeGroupUGrpAssignmentRef [" + promotionCodeGroupRef + ", " + userGroupRef + "]";
    }

    /**
     * Gets the hash code for the audit reference instance.
     * The hash code is calculated using the AuditPromoCodeGroupUGrpAssignmentRef instance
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
        result += prime * ((userGroupRef == null) ? 0 : userGroupRef.hashCode());
        result += prime * ((promotionCodeGroupRef == null) ? 0 : promotionCodeGroupRef.hashCode());

        return result;
    }


    /**
     * Checks if the provided audit reference instance is equal to the current instance. Two
     * instances of the audit reference to a code group user group assignment instance are equal if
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

        AuditPromoCodeGroupUGrpAssignmentRef other = (AuditPromoCodeGroupUGrpAssignmentRef)obj;

        // Two null user group refs count as equal; a null ref against a non-null one does not.
        if (userGroupRef == null && other.userGroupRef != null)
        {
            return false;
        }
        if (userGroupRef != null && !userGroupRef.equals(other.userGroupRef))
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
