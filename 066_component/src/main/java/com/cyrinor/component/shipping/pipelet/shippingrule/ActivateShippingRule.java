/*
 * Sets the active flag of a ShippingRule from the optional string entry "Active" and then marks
 * the rule not valid. A present value is parsed with Boolean's string constructor, and a missing
 * entry deactivates the rule. A missing rule raises PipeletExecutionException; otherwise the
 * pipelet returns 1.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

/**
 * 
 * This pipelet activates a ShippingRule Rule. The shipping Rule will be set valid = false.
 * 
 */
public class ActivateShippingRule extends Pipelet
{
    public static final String DN_ACTIVE = "Active";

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

        final String active = (String)dict.get(DN_ACTIVE);

        Boolean isActive = null;
        if (active != null)
        {
            // Only the text "true", in any letter case, yields true. For example, "TRUE" gives
            // true, while "yes", "1" and "" all give false.
            isActive = new Boolean(active);
            shippingRule.setActive(isActive);
        }
        else
        {
            shippingRule.setActive(Boolean.FALSE);
        }

        // The rule is marked not valid on both branches, whether it was just activated or
        // deactivated.
        shippingRule.setValid(false);

        return 1;
    }

}
