/*
 * Removes one shipping eligibility assignment from the repository registered as
 * "shippingEligibilityRepository" in the current application. The assignment is read from the
 * dictionary under "ShippingEligibilityAssignment", and an absent entry raises
 * PipeletExecutionException. Otherwise the removal is delegated to the repository and the pipelet
 * returns 1, writing nothing to the dictionary.
 */
package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

/**
 * This pipelet removes the {@link ShippingEligibilityAssignment} from the {@link ShippingEligibilityRepository}.
 * 
 * 
 */
public class RemoveShippingEligibilityAssignment extends Pipelet
{

    /**
     * This is the dictionary key read by execute. The value must be a
     * ShippingEligibilityAssignment, or the cast fails before the null check is reached.
     */
    public static final String DN_SHIPPING_ELIGIBILITY_ASSIGMENT = "ShippingEligibilityAssignment";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final ShippingEligibilityAssignment shippingEligibilityAssigment = (ShippingEligibilityAssignment)dict
                        .get(DN_SHIPPING_ELIGIBILITY_ASSIGMENT);

        if (null == shippingEligibilityAssigment)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                "ShippingEligibilityAssigment" + 
                                                "' not available in pipeline dictionary.");
        }

        final ShippingEligibilityRepository repository = 
                        (ShippingEligibilityRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("shippingEligibilityRepository");

        // The outcome of the removal is not inspected, so the pipelet returns 1 whenever no
        // exception propagates from the repository.
        repository.removeAssignmentFromEligibility(shippingEligibilityAssigment);

        return 1;
    }
}
