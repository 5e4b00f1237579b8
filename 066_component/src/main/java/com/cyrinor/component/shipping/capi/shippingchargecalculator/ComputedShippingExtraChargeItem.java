package com.cyrinor.component.shipping.capi.shippingchargecalculator;

import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

/**
 * Interface extending computed shipping plan items by the shipping rules.
 */
public interface ComputedShippingExtraChargeItem extends ComputedItem {
    /**
     * Get the shipping rule
     *
     * @return the shipping rule
     */
    ShippingRule getShippingRule();

    /**
     * Get the shippingRuleID
     * @return shippingRuleID shippingRuleID
     */
    String getShippingRuleID();

    /**
     * Get the shippingRuleDisplayName
     * @return shippingRuleDisplayName shippingRuleDisplayName of shippingRuleDisplayName
     */
    String getShippingRuleDisplayName();

    /**
     * Get the shippingRuleDescription
     * @return shippingRuleDescription shippingRuleDescription
     */
    String getShippingRuleDescription();
}
