package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;

import java.util.Iterator;

/**
 * Pipelet to update a list of shipping method IDs in an existing shipping
 * action. If shipping method IDs are given, they are stored in the shipping
 * action and its shipping rule is set to invalid.
 * 
 */
public class UpdateShippingMethodAction extends Pipelet
{
    /**
     * The dictionary name for the list of shipping methods to add
     */
    public final static String DN_SHIPPING_METHODS_TO_ADD = "ShippingMethodsToAdd";

    /**
     * The dictionary name for the shipping action to store the shipping method
     * IDs in
     */
    public final static String DN_SHIPPING_ACTION = "ShippingAction";


    /**
     * Stores the given shipping method IDs in the shipping action and
     * invalidates its shipping rule.
     * 
     * @param dictionary
     *            the pipeline dictionary containing the required input
     * 
     * @return int value indicating the pipelet return state
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dictionary)
    {

        // get shipping action
        ShippingAction action = (ShippingAction) dictionary
                .get(DN_SHIPPING_ACTION);

        // get shipping method IDs to add
        Iterator<String> i = (Iterator<String>) dictionary
                .get(DN_SHIPPING_METHODS_TO_ADD);

        // The iterator must not be null, since hasNext is called on it without a check. An empty
        // iterator leaves the action and its rule untouched.
        if (i.hasNext())
        {
            // This consumes the iterator, so the same iterator cannot be read again afterwards.
            // The rule is marked invalid only when at least one ID was given.
            action.putMultipleStrings("ShippingMethods", i);
            // set shipping rule to invalid
            action.getShippingRule().setValid(false);
        }
        // Always returns PIPELET_NEXT, including when there was nothing to store.
        return PIPELET_NEXT;
    }
}
