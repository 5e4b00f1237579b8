/*
 * Decides whether an approval status change is allowed for a product whose completeness status is
 * ALL, and returns false for any other completeness. It allows a first status, meaning an old
 * status of 0, to be EDIT at once, or to be REVIEW or APPROVED if the approval object currently
 * holds EDIT or REVIEW. From an existing status, the old status must equal the one the approval
 * object holds, and then REVIEW may go to APPROVED or EDIT, EDIT may go to REVIEW, and APPROVED
 * may go to EDIT.
 */
package com.cyrinor.component.product.capi.approval;

import com.cyrinor.component.product.capi.ProductBO;

/**
 * Default implementation of {@link ProductApprovalTransitionCondition}
 * that contains all possible transition's combinations
 */
public class AllCompletenessProductApprovalCondition implements ProductApprovalTransitionCondition
{

    @Override
    public boolean isApplicable(ProductApprovalBO productApprovalBO, final byte oldApprovalStatus, final byte newApprovalStatus, final byte completenessStatus)
    {
        if (completenessStatus == ProductBO.ProductBOCompletenessEnum.ALL.getCode())
        {
            // 0 matches none of the enum codes (1 to 3), so it stands for "no previous status". If
            // none of the three targets below matches, control falls through to the chain
            // underneath, where 0 matches nothing and the result is false.
            if (oldApprovalStatus == 0)
            {
                // An initial EDIT is allowed without reading the current status from the approval
                // object.
                if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                {
                    return true;
                }
                else if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode() && productApprovalBO.getApprovalStatus().getCode() == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                {
                    return true;
                }
                else if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode() && productApprovalBO.getApprovalStatus().getCode() == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode())
                {
                    return true;
                }
            }
            // Requiring the old status to equal the stored one rejects changes based on a stale
            // view; for example, old=1 (REVIEW) with a stored EDIT gives false, even for new=3.
            if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode())
            {
                if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode() || newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                {
                    return true;
                }
            }
            else if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode())
            {
                if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode())
                {
                    return true;
                }
            }
            else if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode())
            {
                if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                {
                    return true;
                }
            }
        }
        // Reached for any other completeness and for every pair of statuses not listed above.
        return false;
    }
}
