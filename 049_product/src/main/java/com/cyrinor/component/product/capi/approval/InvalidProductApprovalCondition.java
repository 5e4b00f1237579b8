/*
 * Allows one status change for a product whose completeness status is INVALID: from APPROVED back
 * to EDIT. It also requires that the approval object still holds APPROVED, and that the product,
 * loaded fresh from the repository, still has INVALID completeness. Every other combination,
 * including any first status with an old value of 0, yields false.
 */
package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/*
 *   Default implementation of {@link ProductApprovalTransitionCondition}
 */
public class InvalidProductApprovalCondition implements ProductApprovalTransitionCondition
{

    @Override
    public boolean isApplicable(final ProductApprovalBO productApprovalBO, final byte oldApprovalStatus, final byte newApprovalStatus, final byte completenessStatus)
    {

        // The product is loaded only in this branch, so calls with any other completeness status
        // never touch the repository.
        if (completenessStatus == ProductBO.ProductBOCompletenessEnum.INVALID.getCode())
        {
            BusinessObjectContext context = productApprovalBO.getContext();
            // The repository context is read from the approval object's context under a fixed
            // variable name and cast, and the product repository is then looked up by name in the
            // same way.
            BusinessObjectRepositoryContext repositoryContext = ((BusinessObjectRepositoryContext)context.getVariable("CurrentBusinessObjectRepositoryContext"));
            ProductBORepository productBORepository = (ProductBORepository)repositoryContext.getRepository("ProductBORepository");
            ProductBO productBO = productBORepository.getProductBOByID(productApprovalBO.getProductID());


            // Both outcomes here end in false, so a first status is never allowed by this
            // condition.
            if (oldApprovalStatus == 0)
            {
                if (productBO.getCompleteness().getCode() == completenessStatus)
                {
                    return false;
                }
            }
            else if (oldApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.APPROVED.getCode() && oldApprovalStatus == productApprovalBO.getApprovalStatus().getCode())
            {
                // Compares the passed completeness with the stored product's completeness, so a
                // caller cannot claim INVALID for a product whose stored value differs. Example:
                // old=3 (APPROVED), stored APPROVED, stored completeness INVALID, new=2 gives
                // true.
                if (productBO.getCompleteness().getCode() == completenessStatus)
                {
                    if (newApprovalStatus == ProductApprovalBO.ProductApprovalBOEnum.EDIT.getCode())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
