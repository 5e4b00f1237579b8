/*
 * Copies per-currency surcharge amounts from form fields into money attributes of a
 * ShippingAction, optionally stores a percentage, and then marks the owning rule not valid. Form
 * fields come in pairs named prefix + "Currency_" + key and prefix + "Value_" + key, and the code
 * treats each iterated key as the suffix after the currency prefix. For example, with prefix "S"
 * and key "1", "SCurrency_1" = "EUR" and "SValue_1" = "5.00" are parsed into Money and stored as
 * attribute T_EUR for an action of type T. The prefix and the parser are set up in init, which
 * must run before execute.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;

import java.text.ParseException;
import java.util.Iterator;

/**
 * 
 * This pipelet updates the surcharges of a shipping action.<br>
 * A Shipping Action may have a surcharge in various amounts, each for a specific
 * currency.
 * 
 * 
 */
public class UpdateActionSurchargesByForm extends Pipelet
{

    public static final String CN_PREFIX = "Prefix";

    /**
     * This constant and the two below are the fixed parts of the form field names; the first two
     * together with the configured prefix give the field names, and the last joins the action type
     * to the currency in each money attribute name.
     */
    private static final String CURRENCY = "Currency";

    private static final String VALUE = "Value";

    private static final String UL = "_";

    /**
     * The parser is created in init and is null until then.
     */
    private InputParser parser = null;

    /**
     * The prefix is replaced in init by the mandatory configuration value; an empty string there
     * is accepted.
     */
    private String cfg_prefix = "";

    public static final String DN_SHIPPING_ACTION = "ShippingAction";

    public static final String DN_SURCHARGE_PERCENTAGE = "SurchargePercentage";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        final String surchargePercentage = (String)dict.get(DN_SURCHARGE_PERCENTAGE);

        final ShippingAction shippingAction = (ShippingAction)dict.get(DN_SHIPPING_ACTION);

        if (null == shippingAction)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_SHIPPING_ACTION + 
                                                "' not available in pipeline dictionary.");
        }

        // Only the currency fields drive the loop, so a value field without a matching currency
        // field is never read.
        final Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix.concat(CURRENCY).concat(UL));

        while (formKeys.hasNext())
        {
            final String key = (String)formKeys.next();

            final String surchargeCurrency = (String)dict.get(cfg_prefix.concat(CURRENCY).concat(UL).concat(key));
            final String surchargeValue = (String)dict.get(cfg_prefix.concat(VALUE).concat(UL).concat(key));
            // A pair is skipped when either part is null or has length zero. A whitespace-only
            // value still reaches the parser.
            if (surchargeCurrency != null && surchargeCurrency.length() != 0 && surchargeValue != null && surchargeValue.length() != 0)
            {
                try
                {
                    final Money mprice = parser.parseMoney(surchargeValue, surchargeCurrency, null, null);
                    // The attribute name depends on the action's current type, so amounts for one
                    // currency under different types are stored as separate attributes.
                    shippingAction.putMoney(shippingAction.getType().concat(UL).concat(surchargeCurrency), mprice);
                }
                catch (final ParseException px)
                {
                    // A parse failure is logged at debug level only. That currency is skipped and
                    // the loop continues with the remaining pairs.
                    Logger.debug(this, "bc_shipping.Exception", px);
                }
            }
        }

        if (surchargePercentage != null && !surchargePercentage.isEmpty())
        {
            // Double.valueOf throws NumberFormatException on text that is not numeric. This is not
            // caught here and happens after the money attributes were already written.
            shippingAction.putDouble(DN_SURCHARGE_PERCENTAGE, Double.valueOf(surchargePercentage));
        }

        // The action must return a rule here, or execution ends in a NullPointerException after
        // the attributes were updated.
        shippingAction.getShippingRule().setValid(false);

        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // A missing prefix stops initialisation with PipelineInitializationException, so execute
        // never runs without one.
        cfg_prefix = (String)getConfiguration().get(CN_PREFIX);
        if (null == cfg_prefix)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + 
                                                      CN_PREFIX + 
                                                      "' not found in pipelet configuration.");
        }

        parser = new InputParser();
    }

}
