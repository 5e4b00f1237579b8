package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.PlanSelectorIdAlreadyExistsException;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

/**
 * Adds a shipping charge plan to a flex shipping charge plan with the specified select ID (for description see FlexShippingChargePlan).
 */
public class AssignPlanToFlexPlan extends Pipelet
{
    /**
     * DN_FLEX_PLAN
     */
    public static final String DN_FLEX_PLAN = "FlexPlan";

    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * DN_SELECTOR_ID
     */
    public static final String DN_SELECTOR_ID = "SelectorID";

    /**
     * DN_ERROR
     */
    public static final String DN_ERROR = "ERROR";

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
        // SelectorID is checked first, so when several inputs are missing the error names
        // SelectorID before the others.
        String selectorID = (String) dictionary.get(DN_SELECTOR_ID);
        if (null == selectorID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter \'SelectorID\' not available in pipeline dictionary.");
        }

        ShippingChargePlan shippingChargePlan = (ShippingChargePlan) dictionary.get(DN_SHIPPING_CHARGE_PLAN);
        if (null == shippingChargePlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter \'ShippingChargePlan\' not available in pipeline dictionary.");
        }

        // All three inputs are validated before the flex plan is touched, so a missing input never
        // leaves a partial assignment behind.
        FlexShippingChargePlan flexPlan = (FlexShippingChargePlan) dictionary.get(DN_FLEX_PLAN);
        if (null == flexPlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter \'FlexPlan\' not available in pipeline dictionary.");
        }

        try
        {
            // The flex plan holds at most one plan per selector ID; a duplicate ID raises
            // PlanSelectorIdAlreadyExistsException rather than replacing the existing entry.
            flexPlan.addShippingChargePlan(selectorID, shippingChargePlan);
        }
        catch (PlanSelectorIdAlreadyExistsException ex)
        {
            // A duplicate selector is an expected user error, so it goes to the error branch with
            // a message key instead of throwing; any other exception from the add still
            // propagates.
            dictionary.put(DN_ERROR, "AddSelector_SelectorIdAlreadyExists");
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
    }
}
