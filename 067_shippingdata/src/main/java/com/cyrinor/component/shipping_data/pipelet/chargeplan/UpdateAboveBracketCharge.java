/*
 * Copies a Money value from the dictionary into a bracket-based shipping charge plan as its
 * above-bracket charge, after checking that both inputs are present.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.BracketBasedShippingChargePlan;

/**
 * This pipelet is used to update the above bracket charge of a bracket based shipping charge plan.
 */
public class UpdateAboveBracketCharge extends Pipelet
{
    /*** Dictionary name: ShippingChargePlan - required, input parameter.*/
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /*** Dictionary name: ShippingCharge - required, input parameter.*/
    public static final String DN_SHIPPING_CHARGE = "ShippingCharge";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // The charge is checked before the plan, so when both are missing the error names
        // ShippingCharge.
        Money aboveBracketCharge = (Money) dict.get(DN_SHIPPING_CHARGE);

        if (null == aboveBracketCharge)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE
                            + "' not available in pipeline dictionary.");
        }

        // The cast throws ClassCastException if the dictionary holds a plan that is not
        // bracket-based; a null value passes the cast and is caught by the check below.
        BracketBasedShippingChargePlan bbscp = (BracketBasedShippingChargePlan) dict.get(DN_SHIPPING_CHARGE_PLAN);

        if (null == bbscp)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE_PLAN
                            + "' not available in pipeline dictionary.");
        }

        // Changes the plan object that was passed in; nothing new is written to the dictionary.
        bbscp.setAboveBracketCharge(aboveBracketCharge);
        
        // signal successful execution
        return PIPELET_NEXT;
    }
}
