/*
 * Holds the output specs for a percentage discount on the order. It adds five optional GroupSet
 * outputs, the order discount value, the percentage, the single-line and total-line discounts and
 * the quantity, to the three shared outputs that the base constructor handles. The constructor
 * checks each optional spec for null in a fixed order, and for each present spec it caches the
 * selector and adds the spec to the inherited params. So the relative order of the added specs
 * follows that sequence, and absent outputs are simply left out. Getters return the cached
 * selectors, or null for outputs that were not supplied.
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

public class OrderPercentageOffOutParams extends AbstractActionExecutorOutParams
{
    private GroupSet<ComputedMoneyItem> orderDiscountValueSelector;
    private GroupSet<ComputedPercentageItem> percentageSelector;
    private GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private GroupSet<ComputedQuantityItem> quantitySelector;

    public OrderPercentageOffOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                       ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                       ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                       ParameterSpec<GroupSet<ComputedMoneyItem>> orderDiscountValueOut,
                                       ParameterSpec<GroupSet<ComputedPercentageItem>> percentageOut,
                                       ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                       ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                       ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The shared outputs are passed up first, and the five optional specs below are added to
        // params only after the base constructor returns.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);

        // The order discount value is checked first, so when it is present it is added to params
        // ahead of every other optional spec.
        if (null != orderDiscountValueOut) {
            orderDiscountValueSelector = orderDiscountValueOut.getSelector();
            params.add(orderDiscountValueOut);
        }

        // The percentage output uses ComputedPercentageItem cells, so its selector is kept in its
        // own typed field, not with the money selectors.
        if (null != percentageOut) {
            percentageSelector = percentageOut.getSelector();
            params.add(percentageOut);
        }

        // Null rule as above: if only percentageOut and quantityOut are supplied, two specs are
        // added and the other three getters return null.
        if (null != singleLineItemDiscountOut) {
            singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }

        if (null != totalLineItemDiscountOut) {
            totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }

        if (null != quantityOut) {
            quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }

    }

    /**
     * Returns null unless an order discount value spec was supplied.
     */
    public GroupSet<ComputedMoneyItem> getOrderDiscountValueSelector() {
        return orderDiscountValueSelector;
    }

    public GroupSet<ComputedPercentageItem> getPercentageSelector() {
        return percentageSelector;
    }

    @Override
    public String getRelatedActionDescriptorID()
    {
        // Fixed string for this action, the same for every instance.
        return "OrderPercentageOffDiscount";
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
     * Returns null when quantityOut was null at construction.
     */
    public GroupSet<ComputedQuantityItem> getQuantitySelector() {
        return quantitySelector;
    }
}
