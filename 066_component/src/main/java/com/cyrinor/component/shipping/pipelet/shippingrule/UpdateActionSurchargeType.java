/*
 * Writes two string attributes on a ShippingAction, "SurchargeType" and "CombineSurcharge", from
 * dictionary entries of the same names. The action is mandatory, and its absence raises
 * PipeletExecutionException. Otherwise the pipelet returns PIPELET_NEXT.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;

/**
 * 
 * This pipelet will update the attributes of a shipping action (SurchargeType and 
 * CombineSurcharge).
 *  
 * 
 */
public class UpdateActionSurchargeType extends Pipelet
{

    public static final String DN_SHIPPING_ACTION = "ShippingAction";

    public static final String DN_SURCHARGE_TYPE = "SurchargeType";

    /**
     * The constants serve both as dictionary keys and as the attribute names written on the
     * action.
     */
    public static final String DN_COMBINE_SURCHARGE = "CombineSurcharge";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String combineSurcharge = (String)dict.get(DN_COMBINE_SURCHARGE);
        final String surchargeType = (String)dict.get(DN_SURCHARGE_TYPE);
        final ShippingAction shippingAction = (ShippingAction)dict.get(DN_SHIPPING_ACTION);

        if (null == shippingAction)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_SHIPPING_ACTION + 
                                                "' not available in pipeline dictionary.");
        }

        // A missing surcharge type leaves the stored attribute as it is, while an empty string
        // overwrites it.
        if (surchargeType != null)
        {
            shippingAction.putString(DN_SURCHARGE_TYPE, surchargeType);
        }

        // The combine flag is written on every run. A null or empty input stores "" instead of
        // keeping the previous value, so leaving the field out clears it.
        if (combineSurcharge != null && !combineSurcharge.isEmpty())
        {
            shippingAction.putString(DN_COMBINE_SURCHARGE, combineSurcharge);
        }
        else
        {
            shippingAction.putString(DN_COMBINE_SURCHARGE, "");
        }

        return PIPELET_NEXT;
    }

}
