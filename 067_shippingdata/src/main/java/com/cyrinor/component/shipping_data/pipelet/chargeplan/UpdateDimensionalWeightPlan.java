package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;

/**
 * This pipelet can reset both dimensional weight calculation related parameters if the dimensional weight
 * calculation is disabled and update the parameters with the given values if the calculation is still enabled.
 */
public class UpdateDimensionalWeightPlan extends Pipelet
{
    /*** Dictionary name: ShippingChargePlan - required, input parameter.*/
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /*** Dictionary name: Enabled.*/
    public static final String DN_ENABLED = "Enabled";

    /*** Dictionary name: Divisor - required, input parameter.*/
    public static final String DN_DIVISOR = "Divisor";

    /*** Dictionary name: Threshold - required, input parameter.*/
    public static final String DN_THRESHOLD = "Threshold";

    /*** Dictionary name: ERROR_UNITSDONTMATCH.*/
    public static final String DN_ERROR_UNITSDONTMATCH = "ERROR_UNITSDONTMATCH";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {

        // All three inputs are required even when the stored settings get reset, so callers must
        // supply divisor and threshold in both cases.
        Quantity threshold = (Quantity) dict.get(DN_THRESHOLD);

        if (null == threshold)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_THRESHOLD
                            + "' not available in pipeline dictionary.");
        }

        Quantity divisor = (Quantity) dict.get(DN_DIVISOR);

        if (null == divisor)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DIVISOR
                            + "' not available in pipeline dictionary.");
        }

        WeightBasedShippingChargePlan chargePlan = (WeightBasedShippingChargePlan) dict.get(DN_SHIPPING_CHARGE_PLAN);

        if (null == chargePlan)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE_PLAN
                            + "' not available in pipeline dictionary.");
        }

        // The decision uses the flag already stored on the plan, so UpdateDimensionalWeightID must
        // run first for a change of the enabled state to take effect; DN_ENABLED is not read.
        Boolean enabled = chargePlan.isDimensionalWeightEnabled();

        // Auto-unboxing throws a NullPointerException if the plan returns a null flag.
        if (enabled)
        {
            chargePlan.setDimensionalWeightDivisor(divisor);
            chargePlan.setDimensionalWeightThreshold(threshold);
        }
       else
       {
        // Both values are zeroed in the plan's dimensional weight unit rather than in the unit of
        // the given quantities.
        chargePlan.setDimensionalWeightDivisor(Quantity.getZeroQuantity(chargePlan
                        .getUnitForDimensionalWeight()));
        chargePlan.setDimensionalWeightThreshold(Quantity.getZeroQuantity(chargePlan
                                                                          .getUnitForDimensionalWeight()));
       }

        // signal successful execution
        return PIPELET_NEXT;
    }
}
