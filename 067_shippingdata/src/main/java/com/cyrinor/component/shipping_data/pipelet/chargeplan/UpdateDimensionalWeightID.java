package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;

/**
 * This pipelet enables or disables the dimensional weight calculation by storing the referenced calculator ID at a
 * given weight based shipping charge plan.
 */
public class UpdateDimensionalWeightID extends Pipelet
{
    /*** Dictionary name: WeightShippingChargePlan - required, input parameter.*/
    public static final String DN_WEIGHT_SHIPPING_CHARGE_PLAN = "WeightShippingChargePlan";

    /*** Dictionary name: DimensionalCalculatorID - optional, input parameter.*/
    public static final String DN_DIMENSIONAL_CALCULATOR_ID = "DimensionalCalculatorID";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        WeightBasedShippingChargePlan wbscp = (WeightBasedShippingChargePlan) dict.get(DN_WEIGHT_SHIPPING_CHARGE_PLAN);

        // The enabled flag is derived only from whether a calculator ID was given, never passed in
        // separately.
        boolean isDimensionalWeightEnabled = false;
        
        if (null == wbscp)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_WEIGHT_SHIPPING_CHARGE_PLAN
                            + "' not available in pipeline dictionary.");
        }

        String dimensionalCalculatorId = (String) dict.get(DN_DIMENSIONAL_CALCULATOR_ID);

        // An empty string still counts as present and enables dimensional weight; only an absent
        // parameter disables it.
        if(dimensionalCalculatorId != null) 
        {
            isDimensionalWeightEnabled = true;
        }
        
        // A missing ID stores null, which both clears any earlier calculator and disables the
        // calculation.
        wbscp.setDimensionalWeightCalculatorId(dimensionalCalculatorId);
        wbscp.setDimensionalWeightEnabled(isDimensionalWeightEnabled);

        // signal successful execution
        return PIPELET_NEXT;
    }
}
