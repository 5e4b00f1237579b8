/*
 * Removes the ShippingRule found under "ShippingRule" through the repository registered as
 * "shippingRuleRepository". A missing rule raises PipeletExecutionException. A missing repository
 * or a RemoveException returns PIPELET_ERROR, and a successful removal returns PIPELET_NEXT.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

/**
 * 
 * This pipelet removes a shipping Rule.
 * 
 */
public class RemoveShippingRule extends Pipelet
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

        final ShippingRuleRepository repository = 
                        (ShippingRuleRepository)AppContextUtil.getCurrentAppContext().getApp()
                                                              .getNamedObject("shippingRuleRepository");

        // With this check, an application that has no object under that name ends in PIPELET_ERROR
        // instead of a NullPointerException at the remove call.
        if (null == repository)
        {
            return PIPELET_ERROR;
        }

        try
        {
            repository.remove(shippingRule);
        }
        catch (final RemoveException exc)
        {
            // The exception is passed to the logger together with a fixed message, and the
            // pipeline takes the error exit.
            Logger.error(this, "ShippingRule could not be removed", exc);
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

}
