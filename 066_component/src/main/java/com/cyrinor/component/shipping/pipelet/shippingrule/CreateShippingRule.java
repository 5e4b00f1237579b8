/*
 * Creates a new ShippingRule for the rule id read from "RuleId", but only if the repository holds
 * no rule with that id yet. A new rule starts out marked not valid, is stored under
 * "ShippingRule", and the pipelet returns 1. An existing id and a CreateException both end in
 * PIPELET_ERROR, so the return value alone does not tell the two apart. A missing id raises
 * PipeletExecutionException.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

/**
 * This pipelet creates a shipping Rule for the given Shipping Rule id.
 * 
 * 
 */
public class CreateShippingRule extends Pipelet
{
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

        // This existence check runs before create. A duplicate id returns PIPELET_ERROR without
        // logging and without putting the existing rule into the dictionary.
        if (repository.get(ruleId) != null)
        {
            return PIPELET_ERROR;
        }

        ShippingRule shippingRule = null;
        try
        {
            shippingRule = repository.create(ruleId);
        }
        catch (final CreateException e)
        {
            Logger.error(this, "Could not create Shipping Rule '{}' . Caused by : " + e.getMessage(), new Object[] { ruleId });
            return PIPELET_ERROR;

        }

        // Every newly created rule is flagged not valid, the same state the other rule-editing
        // pipelets leave behind.
        shippingRule.setValid(false);
        dict.put(DN_SHIPPING_RULE, shippingRule);

        return 1;
    }

}
