/*
 * Reads the action held by a ShippingRule from the dictionary and stores it under
 * "ShippingAction". No repository is consulted; the rule's own getAction supplies the result. A
 * missing rule raises PipeletExecutionException, and a rule without an action returns
 * PIPELET_ERROR. Success returns 1.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

/*
 * 
 * This pipelet retrieves a shipping action for the given ShippingRule.
 * 
 */
public class GetShippingActionByShippingRule extends Pipelet
{

    public static final String DN_SHIPPING_RULE = "ShippingRule";

    /**
     * The value of this key, "ShippingAction", is the same key that CreateShippingAction and the
     * update pipelets use for an action.
     */
    public static final String DN_SHIPPING_ACTIONS = "ShippingAction";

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

        final ShippingAction shippingAction = shippingRule.getAction();
        if (shippingAction == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(DN_SHIPPING_ACTIONS, shippingAction);
        return 1;
    }
}
