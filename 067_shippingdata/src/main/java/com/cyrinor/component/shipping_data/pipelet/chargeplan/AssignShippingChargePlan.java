package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

/**
 * The Class AssignShippingChargePlan.
 */
public class AssignShippingChargePlan extends Pipelet
{
    /**
     * DN_SHIPPING_METHOD
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";

    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * Execution method of the Pipelet.
     * 
     * @param pdict the pipeline dictionary which is used to pass Java objects into the pipelet and to pass Java objects
     *        back into the pipeline.
     * @return the integer value which is used to determine the next flow in the pipeline.
     * @throws PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // get the shipping charge plan from the pipeline dictionary
        ShippingChargePlan shippingChargePlan = (ShippingChargePlan) pdict.get(DN_SHIPPING_CHARGE_PLAN);

        // Both inputs must be present before anything is assigned, so a missing one throws and the
        // method is left unchanged.
        if (null == shippingChargePlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingChargePlan' not available in pipeline dictionary.");
        }

        // get the shipping method from the pipeline dictionary
        ShippingMethod shippingMethod = (ShippingMethod) pdict.get(DN_SHIPPING_METHOD);
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingMethod' not available in pipeline dictionary.");
        }

        // This replaces whatever plan the method had before; the previous plan is neither deleted
        // nor returned here.
        shippingMethod.setShippingChargePlan(shippingChargePlan);
        return PIPELET_NEXT;
    }
}
