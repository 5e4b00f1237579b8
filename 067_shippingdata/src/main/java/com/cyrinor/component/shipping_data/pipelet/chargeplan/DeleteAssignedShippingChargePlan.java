package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;

/**
 * Removes a shipping charge plan from a flexible shipping charge plan which is assigned to a distiniguished select ID (for
 * description see FlexShippingChargePlan). The shipping charge plan itself will not be deleted.
 */
public class DeleteAssignedShippingChargePlan extends Pipelet
{
    /**
     * DN_FLEX_PLAN
     */
    public static final String DN_FLEX_PLAN = "FlexPlan";

    /**
     * DN_SELECTOR_ID
     */
    public static final String DN_SELECTOR_ID = "SelectorID";

    /**
     * Execution method of the Pipelet.
     * 
     * @param dictionary the pipeline dictionary which is used to pass Java objects into the pipelet and to pass Java
     *        objects back into the pipeline.
     * @return the integer value which is used to determine the next flow in the pipeline.
     * @exception PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    public @Override
    int execute(PipelineDictionary dictionary) throws PipeletExecutionException
    {
        // Both inputs are checked before anything is removed, so a missing value throws with no
        // side effect.
        String selectorID = (String) dictionary.get(DN_SELECTOR_ID);
        if (null == selectorID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter \'SelectorID\' not available in pipeline dictionary.");
        }

        FlexShippingChargePlan flexPlan = (FlexShippingChargePlan) dictionary.get(DN_FLEX_PLAN);
        if (null == flexPlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter \'FlexPlan\' not available in pipeline dictionary.");
        }

        // Only the selector mapping is removed; the referenced plan stays in place and still has
        // to be deleted separately if it is no longer needed.
        flexPlan.removeShippingChargePlan(selectorID);
        return PIPELET_NEXT;
    }
}
