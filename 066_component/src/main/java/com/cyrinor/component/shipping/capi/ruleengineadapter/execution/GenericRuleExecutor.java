package com.cyrinor.component.shipping.capi.ruleengineadapter.execution;

import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.List;

/**
 * The {@link GenericRuleExecutor} interface defines a method to generate a list of {@link ShippingRule} based on a
 * list of data objects plus a method that accepts a varargs of data objects.
 * 
 */

public interface GenericRuleExecutor
{
    /**
     * Executes a generic set of arguments and returns a list of matching rules.
     * 
     * @param args
     *            the request arguments, can be different for each context applyable
     * @return
     *         the matching {@link ShippingRule} or an empty list.
     */
    List<ShippingRule> executeRules(Object... args);

    /**
     * Executes a list of request contexts and returns a list of matching rules.
     * 
     * @param requestContexts
     *            the request contexts, can be different for each context applyable
     * @return
     *         the matching {@link ShippingRule} or an empty list.
     */
    List<ShippingRule> executeRules(List<Object> requestContexts);
}
