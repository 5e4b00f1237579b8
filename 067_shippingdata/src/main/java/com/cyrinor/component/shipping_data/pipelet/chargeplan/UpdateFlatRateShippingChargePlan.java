package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan;

/**
 * Updates the flat rate shipping charge plan from form data.
 */
public class UpdateFlatRateShippingChargePlan extends Pipelet
{
    // dictionary names for input parameters
    public static final String DN_THRESHOLD_ENABLED = "ThresholdEnabled";
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * Method update shipping charge plan.
     * 
     * @param dict
     *            PipelineDictionary of the request.
     * @return int
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // *** retrieve input parameters ***
        String thresholdEnabled = (String)dict.get(DN_THRESHOLD_ENABLED);

        // The plan object must already be in the dictionary; only its flag is changed here.
        FlatRateShippingChargePlan shippingChargePlan = (FlatRateShippingChargePlan)dict.get(DN_SHIPPING_CHARGE_PLAN);

        if(null == shippingChargePlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingChargePlan' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // *** update data ***

        // The value is set in any case; a missing value or "false" disables the threshold.
        if(thresholdEnabled != null && !thresholdEnabled.equalsIgnoreCase("false")) //$NON-NLS-1$
        {
            shippingChargePlan.setThresholdEnabled(true);
        }
        else
        {
            shippingChargePlan.setThresholdEnabled(false);
        }

        return PIPELET_NEXT;
    }
}
