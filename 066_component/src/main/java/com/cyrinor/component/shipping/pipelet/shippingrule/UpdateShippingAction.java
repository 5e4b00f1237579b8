/*
 * Sets the type of a ShippingAction from "ActionType" and marks the action's owning rule not
 * valid. Both entries are mandatory and are checked in order: the type first, then the action.
 * Either one missing raises PipeletExecutionException. Success returns PIPELET_NEXT.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;

/**
 * 
 * This pipelet updates the action type of a shipping action.
 * 
 * 
 */
public class UpdateShippingAction extends Pipelet
{

    public static final String DN_SHIPPING_ACTION = "ShippingAction";

    public static final String DN_ACTION_TYPE = "ActionType";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        final String actionType = (String)dict.get(DN_ACTION_TYPE);
        if (null == actionType)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_ACTION_TYPE + 
                                                "' not available in pipeline dictionary.");
        }

        final ShippingAction shippingAction = (ShippingAction)dict.get(DN_SHIPPING_ACTION);

        if (null == shippingAction)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_SHIPPING_ACTION + 
                                                "' not available in pipeline dictionary.");
        }

        // UpdateActionSurchargesByForm builds its money attribute names from this type. This
        // pipelet does not move amounts already stored under names built from the old type.
        shippingAction.setType(actionType);
        shippingAction.getShippingRule().setValid(false);

        return PIPELET_NEXT;
    }
}
