/*
 * Deletes the product approval record taken from the pipeline dictionary, then lets the pipeline
 * continue with its next step.
 */
package com.cyrinor.component.product.pipelet.productapproval;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;

public class RemoveProductApproval extends Pipelet
{
    //DICTIONARY
    /**
     * Dictionary input: [ProductApprovalBO] The product approval to remove
     */
    public static final String DN_PRODUCT_APPROVAL_BO = "ProductApprovalBO";



    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductApprovalBO productApprovalBO = (ProductApprovalBO)dict.get(DN_PRODUCT_APPROVAL_BO);
        // A missing input fails the pipelet with an exception rather than an error return code.
        if (null == productApprovalBO)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProductApprovalBO' not available in pipeline dictionary.");
        }
        // The repository comes from the record itself, so the dictionary needs no repository
        // entry.
        productApprovalBO.getRepository().deleteProductApprovalBO(productApprovalBO);
        return PIPELET_NEXT;
    }

}
