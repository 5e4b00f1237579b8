package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * At most one approval exists per product as far as lookup goes: getProductApprovalBO returns a
 * single object or null.
 */
public interface ProductApprovalBORepository extends BusinessObjectRepository
{
    /**
     * Create new product approval.
     *
     * @param productBO
     *     - product business object
     * @param approvalBOEnum
     *     enum object the approval status
     * @param lastChangeReason
     *     reason why product's approval status was changed
     * @return created new product approval business object
     */
    ProductApprovalBO createProductApprovalBO(ProductBO productBO, ProductApprovalBO.ProductApprovalBOEnum approvalBOEnum, String lastChangeReason);

    /**
     * Delete product approval if exists.
     *
     * @param productBO
     *     - product business object
     */
    void deleteProductApprovalBO(ProductBO productBO);

    /**
     * Delete specified product approval.
     *
     * @param productApproval
     *     - product approval business object
     */
    void deleteProductApprovalBO(ProductApprovalBO productApproval);

    /**
     * @param productBO
     *      - product business object
     * @return product approval business object if exists. null - otherwise
     */
    ProductApprovalBO getProductApprovalBO(final ProductBO productBO);
}
