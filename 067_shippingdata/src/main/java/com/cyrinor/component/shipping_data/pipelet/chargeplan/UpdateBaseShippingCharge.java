/*
 * Copies a Money value from the dictionary into any shipping charge plan as its base shipping
 * charge, after checking that both inputs are present.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

/**
 * The pipelet updates the base shipping charge of a shipping charge plan.
 */
public class UpdateBaseShippingCharge extends Pipelet
{
    /*** Dictionary name: ShippingChargePlan - required, input parameter.*/
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /*** Dictionary name: BaseCharge - required, input parameter.*/
    public static final String DN_BASE_CHARGE = "BaseCharge";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Checked before the plan, so if both inputs are missing the error message names
        // BaseCharge.
        Money baseCharge = (Money) dict.get(DN_BASE_CHARGE);

        if (null == baseCharge)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_BASE_CHARGE
                            + "' not available in pipeline dictionary.");
        }

        // Any ShippingChargePlan is accepted here, because the setter is called through that base
        // type.
        ShippingChargePlan pbscp = (ShippingChargePlan) dict.get(DN_SHIPPING_CHARGE_PLAN);

        if (null == pbscp)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE_PLAN
                            + "' not available in pipeline dictionary.");
        }

        // The change goes onto the plan object itself and no output key is written, so later
        // pipelets see it only through that same object.
        pbscp.setBaseShippingCharge(baseCharge);
        
        // signal successful execution
        return PIPELET_NEXT;
    }
}
