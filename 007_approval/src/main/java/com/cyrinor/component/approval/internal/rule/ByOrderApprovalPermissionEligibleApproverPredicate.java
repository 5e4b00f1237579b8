/*
 * Treats a user as an eligible approver exactly when the user's role extension grants the B2B
 * order approval permission. The business object being approved plays no part in the decision.
 */
package com.cyrinor.component.approval.internal.rule;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.b2b.role.capi.user.UserBORoleExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Eligible approvers are determined based upon the B2B order approval permission.
 */
public class ByOrderApprovalPermissionEligibleApproverPredicate implements EligibleApproverPredicate
{
    /**
     * Id for registering the predicate
     */
    public static final String PREDICATE_ID = "ApprovalPermissionEligibleApproverPredicate";

    private final String permissionName = "APP_B2B_ORDER_APPROVAL";

    @Override
    public boolean isEligible(UserBO userBO, BusinessObject businessObject)
    {
        // The result is used without a null check, so every user passed in must carry a role
        // extension.
        UserBORoleExtension roleExtension = userBO.getExtension(UserBORoleExtension.class);

        return roleExtension.hasPermission(permissionName);
    }

    @Override
    public String getID()
    {
        return PREDICATE_ID;
    }
}
