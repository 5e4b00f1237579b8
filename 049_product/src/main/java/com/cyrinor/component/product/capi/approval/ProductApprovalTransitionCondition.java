package com.cyrinor.component.product.capi.approval;

/**
 * Specific condition that allow to a product to change approval status
 */
public interface ProductApprovalTransitionCondition
{
    /*
     * check whether the product approval status transition with provided new status and product completeness values is valid for the current product approval object
     *
     * @param productApprovalBO the current product approval business object for which we need to check transition
     * @param oldApprovalStatus value of the approval status of the product
     * @param newApprovalStatus new (desired) value of the approval status of the product
     * @param completenessStatus product completeness status
     * @return {@code true} if transition is valid {@code false} - otherwise
     */
    boolean isApplicable(ProductApprovalBO productApprovalBO, byte oldApprovalStatus, byte newApprovalStatus, byte completenessStatus);
}
