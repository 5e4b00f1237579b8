/*
 * Resolves one of a customer's cost centers by its name through the CostCenter extension. A found
 * cost center is stored under CostCenterBO and the step continues; otherwise the dictionary is
 * left untouched and the step returns PIPELET_ERROR.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The Class GetCostCenterByName.
 *
 */
public class GetCostCenterByName extends Pipelet
{
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) dict.getRequired("CustomerBO");
        // The name is read with get, so a missing entry reaches getCostCenterBOByName as null.
        String name = (String) dict.get("CostCenterName");
        CustomerBOCostCenterExtension costCenterBORepository = (CustomerBOCostCenterExtension) customer
                        .getExtension("CostCenter");

        CostCenterBO costCenterBO = costCenterBORepository.getCostCenterBOByName(name);

        if (costCenterBO != null)
        {
            dict.put("CostCenterBO", costCenterBO);
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }
}
