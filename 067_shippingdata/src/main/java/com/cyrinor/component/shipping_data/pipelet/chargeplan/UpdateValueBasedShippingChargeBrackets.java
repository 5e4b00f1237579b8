/*
 * Updates the price threshold and the shipping charge of value based brackets from a submitted
 * table. execute reads three parallel form arrays, AllUUID, ShippingCharge and Price, and aborts
 * with PipeletExecutionException if any is absent. It gets the value based repository through the
 * provider component. It then walks the UUIDs, loads each bracket, and parses the price and charge
 * at the same index as money in that bracket's currency. Brackets that are not found are skipped,
 * and a value that fails to parse leaves that field unchanged while the loop continues.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracket;

/**
 * Updates the brackets for value based shipping charge plan instance.
 */
public class UpdateValueBasedShippingChargeBrackets extends Pipelet
{
    // dictionary names for input parameters
    public static final String DN_ALL_UUID = "AllUUID";
    public static final String DN_PRICE = "Price";
    public static final String DN_SHIPPING_CHARGE = "ShippingCharge";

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

        String[] allUUIDs = (String[])dict.getFormValues(DN_ALL_UUID);

        if(null == allUUIDs)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AllUUID' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String[] shippingCharge = dict.getFormValues(DN_SHIPPING_CHARGE);

        if(null == shippingCharge)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingCharge' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        String[] price = dict.getFormValues(DN_PRICE);

        if(null == price)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PriceLow' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // *** retrieve repository ***

        ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);

        // The provider component is found by name, and the repository for value based plans is
        // then picked from it by TYPE.
        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");
        ValueBasedShippingChargePlanRepository repo = (ValueBasedShippingChargePlanRepository)provider
                        .getRepositoryByType(ValueBasedShippingChargePlanRepository.TYPE);

        InputParser parser = new InputParser();

        // *** handle table entries ***

        for(int i = 0; i < allUUIDs.length; i++)
        {
            // The same index i is used for price and shippingCharge, so each row's values must sit
            // at the position of its UUID. For example, with AllUUID [a, b] and Price [10, 20],
            // bracket b gets price 20.
            ValueBasedShippingChargePlanBracket bracket = repo.getBracket(allUUIDs[i]);

            if(bracket != null)
            {
                // do not process empty rows in request, just ignore them
                Money amount = null;

                try
                {
                    // Every Exception from parsing is caught here, not only ParseException, so any
                    // failure in this step just leaves the price unchanged.
                    amount = parser.parseMoney(price[i], bracket.getCurrencyCode(), null, null);
                }
                catch(Exception ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }

                if(amount != null)
                {
                    // The price is written only when parsing produced a value.
                    bracket.setPrice(amount);
                }

                // Cleared so that a parsed price cannot be stored as the shipping charge if the
                // next parse fails.
                amount = null;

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
                    // The charge is written independently of the price, so a valid charge is saved
                    // even when the price was rejected.
                    bracket.setShippingCharge(amount);
                }
            }
        }

        return PIPELET_NEXT;
    }
}
