/*
 * Creates a cost center for a customer from a name and display name taken from the dictionary,
 * using the customer's extension registered under the key CostCenter as the factory, and places
 * the new object in the dictionary for the steps that follow.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The Class CreateCostCenter.
 *
 */
public class CreateCostCenter extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) aPipelineDictionary.getRequired("CustomerBO");
        String name = (String) aPipelineDictionary.getRequired("CostCenterName");
        String displayName = (String) aPipelineDictionary.getRequired("CostCenterDisplayName");
        CustomerBOCostCenterExtension costCenterBORepository = (CustomerBOCostCenterExtension) customer
                        .getExtension("CostCenter");
        // Nothing here checks for an existing cost center with the same name; the result is stored
        // under CostCenterBO, where later steps such as buyer assignment read it.
        CostCenterBO costCenterBO = costCenterBORepository.createCostCenterBO(name, displayName);
        aPipelineDictionary.put("CostCenterBO", costCenterBO);
        return PIPELET_NEXT;
    }
}
