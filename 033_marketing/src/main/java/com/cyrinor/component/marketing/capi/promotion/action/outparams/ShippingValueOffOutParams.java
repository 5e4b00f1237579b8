package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.CellSelector.GroupSet;

/**
 * This class encapsulates the output parameters of {@code ShippingValueOffDiscount} action executors.
 */
public class ShippingValueOffOutParams extends AbstractActionExecutorOutParams
{
    /**
     * As in the target price variant, each field is null unless its spec was passed in, and the
     * getters pass that null on unchanged.
     */
    private CellSelector.GroupSet<ComputedMoneyItem> orderDiscountValueSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> shippingBucketDiscountSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private CellSelector.GroupSet<ComputedQuantityItem> quantitySelector;

    /**
     * Constructor of the {@code ShippingValueOffOutParams} class.
     *
     * @param discountOut Output parameter containing all user-visible information about the discount.<br>
     *                    <code>null</code> value will suppress generation of user-visible discounts.
     * @param appliedDiscountAmountOut Output parameter containing the calculated
     *                                 amount of the discount.<br>
     *                                 <code>null</code> value will suppress generation of discount amounts.
     * @param dynamicMessageDiscountOut Output parameter containing information about
     *                                  a dynamic discount message.<br>
     *                                  Can be {@code null} for promotion actions which do
     *                                  grant only static messages.
     * @param orderDiscountValueOut Output parameter containing the total order shipping
     *                              discount value amount. Can be {@code null} to
     *                              discard the parameter result.
     * @param shippingBucketDiscountOut Output parameter containing the shipping price
     *                                  being discounted using the given promotion.
     *                                  Can be {@code null} to discard the parameter result.
     * @param singleLineItemDiscountOut Output parameter containing the discounted shipping price
     *                                  for one {@link LineItem} (with quantity 1).
     *                                  Can be {@code null} to discard the parameter result.
     * @param totalLineItemDiscountOut Output parameter containing the discounted shipping price
     *                                 for all line items belonging to the split bucket for
     *                                 which the promotion is applied.
     *                                 Can be {@code null} to discard the parameter result.
     * @param quantityOut Output parameter containing the not yet consumed quantity of the ordered
     *                    line items, and if they have total or unit mode discount values, they were
     *                    sorted in ascending order by their amount value.
     *                    Can be {@code null} to discard the parameter result.
     */
    public ShippingValueOffOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                     ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                     ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                     ParameterSpec<GroupSet<ComputedMoneyItem>> orderDiscountValueOut,
                                     ParameterSpec<GroupSet<ComputedMoneyItem>> shippingBucketDiscountOut,
                                     ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                     ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                     ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The three shared outputs are handed to the superclass. Only the five value-off outputs
        // are handled here.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);
        // A null spec skips both the selector assignment and the params registration, which keeps
        // the field and the parameter set consistent with each other.
        if (null != orderDiscountValueOut)
        {
            this.orderDiscountValueSelector = orderDiscountValueOut.getSelector();
            // Adding the spec to the inherited params is what makes the output part of this
            // action's result. Without this line the selector would be set but never filled.
            params.add(orderDiscountValueOut);
        }
        if (null != shippingBucketDiscountOut)
        {
            this.shippingBucketDiscountSelector = shippingBucketDiscountOut.getSelector();
            params.add(shippingBucketDiscountOut);
        }
        if (null != singleLineItemDiscountOut)
        {
            this.singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }
        if (null != totalLineItemDiscountOut)
        {
            this.totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }
        // The quantity output is optional. When it is omitted, getQuantitySelector returns null.
        if (null != quantityOut)
        {
            this.quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the total order shipping discount value amount of the related order.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getOrderDiscountValueSelector()
    {
        return orderDiscountValueSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the shipping price being discounted using the given promotion.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getShippingBucketDiscountSelector()
    {
        return shippingBucketDiscountSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the discounted shipping price for one {@link LineItem} (with quantity 1).
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return singleLineItemDiscountSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the discounted shipping price for all line items belonging to the split
     * bucket for which the promotion is applied.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return totalLineItemDiscountSelector;
    }

    /**
     * Returns the quantity to be consumed on this promotion per TotalPrice Mode.
     * @return the {@code ComputedQuantityItem} selector.
     */
    public GroupSet<ComputedQuantityItem> getQuantitySelector()
    {
        return quantitySelector;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.action.outparams.AbstractActionExecutorOutParams#getRelatedActionDescriptorID()
     */
    @Override
    public String getRelatedActionDescriptorID()
    {
        // This must match the ShippingValueOffDiscount action descriptor ID for these out params
        // to be linked to that action.
        return "ShippingValueOffDiscount";
    }
}
