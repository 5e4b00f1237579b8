/*
 * Looks up a ShippingRule by the id stored under "RuleId" in the repository registered as
 * "shippingRuleRepository". A found rule is put under "ShippingRule" and the pipelet returns 1. An
 * unknown id returns PIPELET_ERROR, and a missing id raises PipeletExecutionException.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

/**
 * This pipelet retrieves the ShippingRule by its rule id.
 * 
 */
public class GetShippingRuleByID extends Pipelet
{

    /**
     * This is the same id key that CreateShippingRule reads, so both pipelets can run on one
     * dictionary.
     */
    public static final String DN_RULE_ID = "RuleId";

    public static final String DN_SHIPPING_RULE = "ShippingRule";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        final String ruleId = (String)dict.get(DN_RULE_ID);

        if (null == ruleId)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_RULE_ID + 
                                                "' not available in pipeline dictionary.");
        }

        final ShippingRuleRepository repository = 
                        (ShippingRuleRepository)AppContextUtil.getCurrentAppContext().getApp()
                                                              .getNamedObject("shippingRuleRepository");

        final ShippingRule shippingRule = repository.get(ruleId);

        if (shippingRule == null)
        {
            // The output key is left unwritten for an unknown id, so an earlier value under
            // "ShippingRule" survives.
            return PIPELET_ERROR;
        }

        dict.put(DN_SHIPPING_RULE, shippingRule);
        return 1;
    }
}
