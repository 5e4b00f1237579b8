/*
 * Marks the ShippingRule found under "ShippingRule" as not valid and changes nothing else on it. A
 * missing rule raises PipeletExecutionException; otherwise the pipelet returns 1.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

/**
 * 
 * This pipelet invalidates the given Shipping Rule. The shipping Rule will be set valid = false.
 * 
 */
public class InvalidateShippingRule extends Pipelet
{

    public static final String DN_SHIPPING_RULE = "ShippingRule";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final ShippingRule shippingRule = (ShippingRule)dict.get(DN_SHIPPING_RULE);

        if (null == shippingRule)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_SHIPPING_RULE + 
                                                "' not available in pipeline dictionary.");
        }
        // Pipelets in this package that edit a rule or its action also set this flag to false
        // after their change.
        shippingRule.setValid(false);

        return 1;
    }

}
