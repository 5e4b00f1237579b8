/*
 * Reads the cost center stored under CostCenterBO and publishes its approvers under Approvers,
 * always continuing with PIPELET_NEXT.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;

/**
 * The Class GetApprovers.
 *
 */
public class GetApprovers extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CostCenterBO costCenterBO = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        // The collection is stored exactly as getApprovers returns it.
        aPipelineDictionary.put("Approvers", costCenterBO.getApprovers());
        return PIPELET_NEXT;
    }
}
