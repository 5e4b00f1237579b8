/*
 * Writes edited item counts and shipping charges back to the rows of an item count charge plan.
 * execute takes three parallel form arrays, AllUUID, ItemsNumber and ShippingCharge, and throws
 * PipeletExecutionException if any of them is absent. It then gets the item count repository from
 * the shipping charge plan repository provider component. For each index it loads the bracket for
 * that UUID and updates its item number and charge from the values at the same index. Rows whose
 * UUID matches no bracket are skipped, and a field that fails to parse is logged and left
 * unchanged.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;

import java.text.ParseException;

/**
 * Updates the brackets of an item count shipping charge plan from form data.
 */
public class UpdateItemCountShippingChargeBrackets extends Pipelet
{
    // dictionary names for input parameters
     public static final String DN_ALL_UUID = "AllUUID";
     public static final String DN_ITEMS_NUMBER = "ItemsNumber";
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

        String[] allUUIDs = dict.getFormValues(DN_ALL_UUID);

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

        String[] itemsNumber = dict.getFormValues(DN_ITEMS_NUMBER);

        if(null == itemsNumber)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ItemsNumber' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // *** retrieve repository ***

        ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);

        // The provider is looked up by name through the component manager, and the cast assumes
        // that this component is a ShippingChargePlanRepositoryProvider.
        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");
        ItemCountShippingChargePlanRepository repo = (ItemCountShippingChargePlanRepository)provider
                        .getRepositoryByType(ItemCountShippingChargePlanRepository.TYPE);

        InputParser parser = new InputParser();

        // *** handle table entries ***

        for(int i = 0; i < allUUIDs.length; i++)
        {
            // Index i selects the UUID and also the ItemsNumber and ShippingCharge entries. The
            // three arrays must therefore come in the same row order and be at least as long as
            // AllUUID.
            ItemCountShippingChargePlanBracket bracket = repo.getBracket(allUUIDs[i]);

            if(bracket != null)
            {
                // do not process empty rows in request, just ignore them
                int count = -1;

                try
                {
                    // The text "5" yields 5, while "abc" raises ParseException and count stays -1.
                    count = parser.parseInteger(itemsNumber[i], null, null);
                }
                catch(ParseException ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }

                // -1 marks "not parsed", so an entered value of -1 is also treated as no change
                // and the stored item number is kept.
                if(count != -1)
                {
                    bracket.setItemsNumber(count);
                }

                Money amount = null;

                try
                {
                    // The charge text is read as money in the bracket's own currency.
                    amount = parser.parseMoney(shippingCharge[i], bracket.getCurrencyCode(), null, null);
                }
                catch(ParseException ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }

                // A null amount means parsing failed, so the existing charge is kept. The item
                // number update above does not depend on this.
                if(amount != null)
                {
                    bracket.setShippingCharge(amount);
                }
            }
        }

        return PIPELET_NEXT;
    }
}
