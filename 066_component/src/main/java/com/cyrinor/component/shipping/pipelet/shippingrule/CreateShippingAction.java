/*
 * Creates a shipping action for a ShippingRule taken from the dictionary, using the repository
 * registered as "shippingRuleRepository". On success the rule is marked not valid, the new action
 * is stored under "ShippingAction", and the pipelet returns 1. A missing rule raises
 * PipeletExecutionException. A CreateException is logged with the rule id and returns
 * PIPELET_ERROR, leaving the rule's valid flag and the dictionary untouched.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

/**
 * 
 * This pipelet creates a shipping action for the given Shipping Rule.
 * 
 */
public class CreateShippingAction extends Pipelet
{
    public static final String DN_SHIPPING_RULE = "ShippingRule";

    public static final String DN_SHIPPING_ACTION = "ShippingAction";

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

        final ShippingRuleRepository repository = 
                        (ShippingRuleRepository)AppContextUtil.getCurrentAppContext().getApp()
                                                              .getNamedObject("shippingRuleRepository");

        ShippingAction shippingAction = null;
        try
        {
            // The repository receives the rule itself, and the returned action is what later
            // pipelets find under "ShippingAction".
            shippingAction = repository.createAction(shippingRule);
        }
        catch (final CreateException e)
        {
            // The '{}' placeholder is filled with the rule id from the object array. The exception
            // message is appended to the pattern text instead of being passed as an argument.
            Logger.error(this, "Could not create Shipping Action '{}' for the given ShippingRule. Caused by : "
                            + e.getMessage(), new Object[] { shippingRule.getId() });
            return PIPELET_ERROR;
        }

        // This line is reached only after creation succeeded, so a failed attempt does not
        // invalidate the rule.
        shippingRule.setValid(false);

        dict.put(DN_SHIPPING_ACTION, shippingAction);
        return 1;
    }

}
