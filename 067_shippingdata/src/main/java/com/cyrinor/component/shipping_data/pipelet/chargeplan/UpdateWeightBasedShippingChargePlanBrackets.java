/*
 * Applies edited weight limits and shipping charges to the rows of a weight based charge plan.
 * execute checks that the ShippingCharge, Weight and AllUUID form arrays are present, and throws
 * PipeletExecutionException otherwise. It gets the weight based repository from the provider
 * component. For every UUID it loads the bracket and takes the entries at the same index. It
 * parses a new weight in the unit the bracket already uses and a charge in the bracket's currency.
 * Each field is set only on a successful parse, and unknown UUIDs are skipped.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;

import java.text.ParseException;

/**
 * Updates the brackets of a weight based shipping charge plan from form data.
 */
public class UpdateWeightBasedShippingChargePlanBrackets extends Pipelet
{
    // dictionary names for input parameters
     public static final String DN_ALL_UUID = "AllUUID";
     public static final String DN_SHIPPING_CHARGE = "ShippingCharge";
     public static final String DN_WEIGHT = "Weight";

    /**
     * Method update brackets.
     * 
     * @param dict
     *            PipelineDictionary of the request.
     * @return int
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // *** retrieve input parameters ***

        String[] shippingCharge = dict.getFormValues(DN_SHIPPING_CHARGE);
        if(null == shippingCharge)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingCharge' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String[] weight = dict.getFormValues(DN_WEIGHT);

        if(null == weight)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'WeightLow' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String[] allUUIDs = dict.getFormValues(DN_ALL_UUID);
        if(null == allUUIDs)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AllUUID' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // *** retrieve repository ***

        ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);

        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");
        // The cast relies on the provider returning a WeightBasedShippingChargePlanRepository for
        // this TYPE.
        WeightBasedShippingChargePlanRepository repo = (WeightBasedShippingChargePlanRepository)provider
                        .getRepositoryByType(WeightBasedShippingChargePlanRepository.TYPE);

        InputParser parser = new InputParser();

        // *** handle table entries ***

        for(int i = 0; i < allUUIDs.length; i++)
        {
            // Index i also selects the weight and charge entries, so those arrays must follow the
            // order of AllUUID and be at least as long.
            WeightBasedShippingChargePlanBracket bracket = repo.getBracket(allUUIDs[i]);

            if(bracket != null)
            {
                // do not process empty rows in request, just ignore them
                Quantity newWeight = null;

                try
                {
                    // The unit comes from the bracket's current weight, so the submitted number
                    // keeps that unit; for a bracket stored in kg, "2.5" becomes 2.5 kg. This
                    // requires the bracket to already hold a weight.
                    newWeight = parser.parseQuantity(weight[i], bracket.getWeight().getUnit(), null, null);
                }
                catch(ParseException ex)
                {
                    // Only ParseException is handled in this step, while the charge step below
                    // catches any Exception.
                    Logger.debug(this, ex.getMessage(), ex);
                }

                if(newWeight != null)
                {
                    bracket.setWeight(newWeight);
                }

                // A separate variable is used, so nothing from the weight step can carry into the
                // charge.
                Money amount = null;

                try
                {
                    amount = parser.parseMoney(shippingCharge[i], bracket.getCurrencyCode(), null, null);
                }
                catch(Exception ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }

                if(amount != null)
                {
                    // The charge is set only when parsing succeeded, whether or not the weight was
                    // accepted.
                    bracket.setShippingCharge(amount);
                }
            }
        }

        // PIPELET_NEXT is returned even when some or all fields were rejected, so the pipeline
        // cannot tell a partial update from a full one.
        return PIPELET_NEXT;
    }
}
