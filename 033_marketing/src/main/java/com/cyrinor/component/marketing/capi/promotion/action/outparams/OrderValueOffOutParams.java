/*
 * Holds the output specs for a fixed-value discount on the order. It sends the three shared
 * outputs to the base constructor and handles four optional GroupSet outputs itself: the order
 * discount value, the single-line and total-line discounts, and the quantity. Each supplied spec
 * has its selector cached for the getters and is added to the inherited params in the order the
 * constructor checks them. Any output passed as null leaves its getter returning null and adds
 * nothing to params. The action is identified by a constant string.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

public class OrderValueOffOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> orderDiscountValueSelector;
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private GroupSet<ComputedQuantityItem> quantitySelector;

    public OrderValueOffOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                  ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                  ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                  ParameterSpec<GroupSet<ComputedMoneyItem>> orderDiscountValueOut,
                                  ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                  ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                  ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The base class takes the shared outputs before any optional spec is added.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // When this spec is present, its selector is cached and it goes into params first among
        // the optional outputs. When it is null, both steps are skipped.
        if (null != orderDiscountValueOut) {
            orderDiscountValueSelector = orderDiscountValueOut.getSelector();
            params.add(orderDiscountValueOut);
        }

        if (null != singleLineItemDiscountOut) {
            singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }

        if (null != totalLineItemDiscountOut) {
            totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }

        // The quantity spec is checked last, so when present it is the final entry this
        // constructor adds to params.
        if (null != quantityOut) {
            quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }

    }

    /**
     * Returns null unless an order discount value spec was passed in.
     */
    public GroupSet<ComputedMoneyItem> getOrderDiscountValueSelector()
    {
        return orderDiscountValueSelector;
    }

    @Override
    public String getRelatedActionDescriptorID()
    {
        // Constant identifier, the same no matter which optional outputs were given.
        return "OrderValueOffDiscount";
    }

    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return singleLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return totalLineItemDiscountSelector;
    }

    /**
     * Returns null when quantityOut was null.
     */
    public GroupSet<ComputedQuantityItem> getQuantitySelector() {
        return quantitySelector;
    }
}
