/*
 * Holds the output specs for a percentage discount on shipping. It adds six optional GroupSet
 * outputs to the three shared outputs that the base constructor receives: the order discount
 * value, the shipping bucket discount, the single-line and total-line discounts, the percentage
 * and the quantity. The constructor checks each optional spec for null in turn. A present spec has
 * its selector cached in a typed field and is added to the inherited params, so params reflects
 * only the supplied outputs, in that sequence. Each getter returns its cached selector, or null
 * when that output was passed as null. A constant string from getRelatedActionDescriptorID
 * identifies the action.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedPercentageItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

public class ShippingPercentageOffOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> orderDiscountValueSelector;
    private GroupSet<ComputedMoneyItem> shippingBucketDiscountSelector;
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private GroupSet<ComputedPercentageItem> percentageSelector;
    private GroupSet<ComputedQuantityItem> quantitySelector;

    public ShippingPercentageOffOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                          ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                          ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                          ParameterSpec<GroupSet<ComputedMoneyItem>> orderDiscountValueOut,
                                          ParameterSpec<GroupSet<ComputedMoneyItem>> shippingBucketDiscountOut,
                                          ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                          ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                          ParameterSpec<GroupSet<ComputedPercentageItem>> percentageOut,
                                          ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The shared outputs are passed to the base class first, so the optional specs below
        // follow them.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // The order discount value comes first among the optional outputs, ahead of the shipping
        // bucket output.
        if (null != orderDiscountValueOut) {
            orderDiscountValueSelector = orderDiscountValueOut.getSelector();
            params.add(orderDiscountValueOut);
        }

        // The shipping bucket output is the one that only this class collects. It follows the same
        // null rule, with no selector and no params entry when the spec is null.
        if (null != shippingBucketDiscountOut) {
            shippingBucketDiscountSelector = shippingBucketDiscountOut.getSelector();
            params.add(shippingBucketDiscountOut);
        }

        if (null != singleLineItemDiscountOut) {
            singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }

        if (null != totalLineItemDiscountOut) {
            totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }

        // Here the percentage is checked after the money outputs, which places it later in params
        // than in the order percentage outputs, where it comes second.
        if (null != percentageOut) {
            percentageSelector = percentageOut.getSelector();
            params.add(percentageOut);
        }

        // Quantity is checked last. If only the percentage and quantity specs are supplied, params
        // gets exactly those two and the four money getters return null.
        if (null != quantityOut) {
            quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }


    }

    public GroupSet<ComputedMoneyItem> getOrderDiscountValueSelector()
    {
        return orderDiscountValueSelector;
    }

    /**
     * Returns null unless a shipping bucket spec was passed to the constructor.
     */
    public GroupSet<ComputedMoneyItem> getShippingBucketDiscountSelector()
    {
        return shippingBucketDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return singleLineItemDiscountSelector;
    }

    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return totalLineItemDiscountSelector;
    }

    public GroupSet<ComputedPercentageItem> getPercentageSelector() {
        return percentageSelector;
    }

    public GroupSet<ComputedQuantityItem> getQuantitySelector() {
        return quantitySelector;
    }

    @Override
    public String getRelatedActionDescriptorID()
    {
        // The identifier is the same for every instance, whichever outputs were supplied.
        return "ShippingPercentageOffDiscount";
    }
}
