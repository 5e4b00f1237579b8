/*
 * Deletes a cost center through the CostCenter extension of the owning customer, taking both the
 * customer and the cost center from the dictionary.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The Class DeleteCostCenter.
 *
 */
public class DeleteCostCenter extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) aPipelineDictionary.getRequired("CustomerBO");
        CostCenterBO costCenter = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");

        CustomerBOCostCenterExtension costCenterBORepository = (CustomerBOCostCenterExtension) customer
                        .getExtension("CostCenter");
        // Removal goes through the customer's extension, not the cost center itself; the
        // CostCenterBO entry is not removed from the dictionary, so later steps still find the
        // deleted object under that key.
        costCenterBORepository.deleteCostCenterBO(costCenter);

        return PIPELET_NEXT;
    }
}
