package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;

/**
 * Retrieves the ProductApprovalBO for a given ProductBO.
 */
public class GetProductApproval extends Pipelet
{

    /**
     * Dictionary name of the product business object.
     */
    public static final String DN_PRODUCT_BO = "ProductBO";

    /**
     * Dictionary name of the product approval business object repository.
     */
    public static final String DN_PRODUCT_APPROVAL_BO_REPOSITORY = "ProductApprovalBORepository";

    /**
     * Dictionary name of the product approval business object.
     */
    public static final String DN_PRODUCT_APPROVAL_BO = "ProductApprovalBO";

    /**
     * The pipelet implementation. Retrieves the ProductApprovalBO for a given ProductBO.
     *
     * @param dict
     *            The pipeline dictionary.
     * @return The result of the pipelet.
     * @throws PipeletExecutionException
     *             In case of an exception.
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        ProductApprovalBORepository repository = (ProductApprovalBORepository)dict.getRequired(DN_PRODUCT_APPROVAL_BO_REPOSITORY);
        // A product without an approval takes the error exit, and no approval entry is put into
        // the dictionary.
        ProductApprovalBO productApprovalBO = repository.getProductApprovalBO(productBO);
        if (productApprovalBO == null)
        {
            return PIPELET_ERROR;
        }
        else
        {
            dict.put(DN_PRODUCT_APPROVAL_BO, productApprovalBO);
            return PIPELET_NEXT;
        }
    }
}
