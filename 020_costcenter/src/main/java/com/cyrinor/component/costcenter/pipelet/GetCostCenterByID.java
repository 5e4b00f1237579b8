/*
 * Resolves one of a customer's cost centers from an ID through the customer's CostCenter
 * extension. When a cost center is found, it is stored under CostCenterBO and the step continues
 * with PIPELET_NEXT; otherwise the step returns PIPELET_ERROR.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The Class GetCostCenterByID.
 *
 */
public class GetCostCenterByID extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) aPipelineDictionary.getRequired("CustomerBO");
        // The ID is read with get, not getRequired, so it may be absent; in that case null is
        // passed straight to getCostCenterBOByID.
        String costCenterId = (String) aPipelineDictionary.get("CostCenterID");

        CustomerBOCostCenterExtension costCenterBORepository = (CustomerBOCostCenterExtension) customer
                        .getExtension("CostCenter");
        CostCenterBO costCenterBO = costCenterBORepository.getCostCenterBOByID(costCenterId);
        if (costCenterBO != null)
        {
            aPipelineDictionary.put("CostCenterBO", costCenterBO);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }
}
