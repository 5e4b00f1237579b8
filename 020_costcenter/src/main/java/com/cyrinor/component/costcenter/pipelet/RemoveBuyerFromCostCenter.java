/*
 * Removes the user stored under UserBO from the buyers of the cost center stored under
 * CostCenterBO and always continues with PIPELET_NEXT; nothing is written back to the dictionary.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The Class RemoveBuyerFromCostCenter.
 *
 */
public class RemoveBuyerFromCostCenter extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        UserBO user = (UserBO) aPipelineDictionary.getRequired("UserBO");
        CostCenterBO costCenter = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");
        // How removing a user who is not a buyer is handled is left to removeBuyer.
        costCenter.removeBuyer(user);
        return PIPELET_NEXT;
    }
}
