/*
 * Lists the cost centers of the customer stored under CustomerBO through its CostCenter extension
 * and publishes them under CostCenterBOs. The step has no error exit, so an empty result still
 * continues with PIPELET_NEXT.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

import java.util.Collection;

/**
 * The Class GetCostCentersByCustomerBO.
 *
 */
public class GetCostCentersByCustomerBO extends Pipelet
{

    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CustomerBO customerBO = (CustomerBO) aPipelineDictionary.getRequired("CustomerBO");
        CustomerBOCostCenterExtension costCenterBORepository = (CustomerBOCostCenterExtension) customerBO
                        .getExtension("CostCenter");
        // The collection is put into the dictionary as returned, with no sorting or filtering
        // here.
        Collection<CostCenterBO> costCenterBOs = costCenterBORepository.getCostCenterBOs();
        aPipelineDictionary.put("CostCenterBOs", costCenterBOs);

        return PIPELET_NEXT;
    }
}
