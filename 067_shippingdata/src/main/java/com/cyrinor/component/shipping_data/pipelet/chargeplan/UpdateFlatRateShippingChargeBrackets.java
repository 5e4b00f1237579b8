/*
 * Applies a flat rate bracket's edited threshold and shipping charge taken from the request.
 * execute reads a UUID form array and two single string values, and throws
 * PipeletExecutionException when any of them is missing. It then gets the flat rate repository
 * through the application's named object provider. Only when exactly one UUID is submitted is that
 * bracket loaded and updated; an unknown UUID, or any other number of UUIDs, leaves everything
 * unchanged. Each value is parsed as money in the bracket's own currency and is written only if
 * parsing succeeds, so one bad field never blocks the other.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracket;

import java.text.ParseException;

/**
 * Updates the brackets of a flat rate shipping charge plan from form data.
 */
public class UpdateFlatRateShippingChargeBrackets extends Pipelet
{
    // dictionary names for input parameters
    public static final String DN_UUID = "UUID";
    public static final String DN_SHIPPING_CHARGE = "ShippingCharge";
    public static final String DN_THRESHOLD = "Threshold";

    /**
     * Method update shipping charge brackets.
     * 
     * @param dict
     *            PipelineDictionary of the request.
     * @return int
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // *** retrieve input parameters ***

        String[] uuid = dict.getFormValues(DN_UUID);

        // Every mandatory input is checked before the repository is touched, so a missing one
        // aborts the pipelet before any bracket is changed.
        if(null == uuid)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AllUUID' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String shippingCharge = (String)dict.get(DN_SHIPPING_CHARGE);

        if(null == shippingCharge)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingCharge' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String threshold = (String)dict.get(DN_THRESHOLD);

        if(null == threshold)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Threshold' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // *** retrieve repository ***

        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)AppContextUtil
                        .getCurrentAppContext().getApp()
                        .getNamedObject("shippingChargePlanRepositoryProvider");
        // The provider returns a repository chosen by type, and the cast relies on the flat rate
        // TYPE mapping to a FlatRateShippingChargePlanRepository.
        FlatRateShippingChargePlanRepository repo = (FlatRateShippingChargePlanRepository)provider
                        .getRepositoryByType(FlatRateShippingChargePlanRepository.TYPE);

        InputParser parser = new InputParser();

        // *** handle table entries ***

        if(uuid.length == 1)
        {
            // Only the single submitted UUID is used. With zero or several UUIDs this block is
            // skipped and the pipelet still returns PIPELET_NEXT.
            FlatRateShippingChargePlanBracket bracket = repo.getBracket(uuid[0]);

            if(bracket != null)
            {
                // do not process empty rows in request, just ignore them
                Money amount = null;
                try
                {
                    // The threshold text is read in the bracket's currency, so for a bracket in
                    // EUR the text "10" becomes a EUR amount. On ParseException the setter on the
                    // next line is skipped and the old threshold stays.
                    amount = parser.parseMoney(threshold, bracket.getCurrencyCode(), null, null);
                    bracket.setThreshold(amount);
                }
                catch(ParseException ex)
                {
                    // Parse failures are only logged at debug level and are not reported back to
                    // the pipeline.
                    Logger.debug(this, ex.getMessage(), ex);
                }

                // Cleared so that the shipping charge step starts without the threshold value.
                amount = null;

                try
                {
                    amount = parser.parseMoney(shippingCharge, bracket.getCurrencyCode(), null, null);
                    // The setter sits inside the try, so the charge changes only when its text
                    // parses, and a rejected threshold does not stop this update.
                    bracket.setShippingCharge(amount);
                }
                catch(ParseException ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }
            }
        }

        return PIPELET_NEXT;
    }
}
