/*
 * Decides status changes for a product whose completeness status is VALID, checking the product's
 * stored completeness, loaded from the repository, against the value passed in. With no previous
 * status (0) it allows REVIEW when the approval object holds EDIT, and APPROVED when it holds
 * REVIEW. From an existing status that matches the stored one, it allows EDIT to go to REVIEW and
 * REVIEW to go to APPROVED. It never allows a move to EDIT, whether as a first status or from any
 * existing one.
 */
package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 *    Specific {@link ProductApprovalTransitionCondition} implementation
 *    that contains transitions combinations only for case when product fall within the VALID completeness status
 */
public class ValidProductApprovalCondition implements ProductApprovalTransitionCondition
{

    @Override
    public boolean isApplicable(final ProductApprovalBO productApprovalBO, final byte oldApprovalStatus, final byte newApprovalStatus, final byte completenessStatus)
    {
        // Any other completeness status returns false without loading the product.
        if (completenessStatus == ProductBO.ProductBOCompletenessEnum.VALID.getCode())
        {
            BusinessObjectContext context = productApprovalBO.getContext();
            // Reads the repository context from the approval object's context and looks up the
            // product repository by name, in the same way as the INVALID condition does.
            BusinessObjectRepositoryContext repositoryContext = ((BusinessObjectRepositoryContext)context.getVariable("CurrentBusinessObjectRepositoryContext"));
            ProductBORepository productBORepository = (ProductBORepository)repositoryContext.getRepository("ProductBORepository");
            ProductBO productBO = productBORepository.getProductBOByID(productApprovalBO.getProductID());
            // For a first status, the stored completeness must also be VALID; a passed VALID on
            // its own is not enough.
            if (oldApprovalStatus == 0 && productBO.getCompleteness().getCode() == completenessStatus)
            {
                if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode() && productApprovalBO.getApprovalStatus().getCode() == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                {
                    return true;
                }
                else if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode() && productApprovalBO.getApprovalStatus().getCode() == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode())
                {
                    return true;
                }
            }
            // The three checks are separate if statements rather than an else-if chain, so a call
            // that fails one block is still tested against the next one.
            if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode() && productBO.getCompleteness().getCode() == completenessStatus)
            {
                if ( newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode())
                {
                    return true;
                }
            }
            // Example: old=1 (REVIEW), stored REVIEW, stored completeness VALID, new=3 (APPROVED)
            // gives true; new=2 (EDIT) falls through to false.
            if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.REVIEW.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode())
            {
                if (productBO.getCompleteness().getCode() == completenessStatus)
                {
                    if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode())
                    {
                        return true;
                    }
                }
            }
        }
        // Reached when no block matched, for instance for every attempt to move to EDIT.
        return false;
    }
}
