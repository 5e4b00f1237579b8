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
 * This class encapsulates the output parameters of {@code ShippingTargetPriceDiscount} action executors.
 */
public class ShippingTargetPriceOutParams extends AbstractActionExecutorOutParams
{
    /**
     * Each selector field stays null when its matching constructor argument is null, so every
     * getter in this class can return null and callers must check before using the selector.
     */
    private CellSelector.GroupSet<ComputedMoneyItem> orderDiscountValueSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> orderShippingTargetPriceSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> shippingBucketDiscountSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> bucketShippingTargetPriceSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> singleLineItemDiscountSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> totalLineItemDiscountSelector;
    private CellSelector.GroupSet<ComputedMoneyItem> singleLineItemTargetPriceSelector;
    /**
     * The quantity selector holds ComputedQuantityItem cells, unlike the other selectors, which
     * all hold ComputedMoneyItem cells.
     */
    private CellSelector.GroupSet<ComputedQuantityItem> quantitySelector;

    /**
     * Constructor of the {@code ShippingTargetPriceOutParams} class.
     *
     * @param discountOut Output parameter containing all user-visible information about the discount.
     *                    {@code null} value will suppress generation of user-visible discounts.
     * @param appliedDiscountAmountOut Output parameter containing the calculated
     *                                 amount of the discount.
     *                                 {@code null} value will suppress generation of discount amounts.
     * @param dynamicMessageDiscountOut Output parameter containing information about
     *                                  a dynamic discount message.
     *                                  Can be {@code null} for promotion actions which do
     *                                  grant only static messages.
     * @param orderDiscountValueOut Output parameter containing the total order shipping
     *                              discount value amount. Can be {@code null} to
     *                              discard the parameter result.
     * @param orderShippingTargetPriceOut Output parameter containing the total order target price
     *                                    of all split bucket shipping prices for the related {@link LineItem}s
     *                                    and initial price of the related shipping method.
     *                                    Can be {@code null} to discard the parameter result.
     * @param shippingBucketDiscountOut Output parameter containing the discount value
     *                                  amount of a specific split bucket shipping.
     *                                  Can be {@code null} to discard the parameter result.
     * @param bucketShippingTargetPriceOut Output parameter containing the target price value
     *                                     amount of the split bucket shipping price for
     *                                     the related {@link LineItem}s and their initial
     *                                     shipping price.
     *                                     Can be {@code null} to discard the parameter result.
     * @param singleLineItemDiscountOut Output parameter containing the discount value
     *                                  amount for specific {@link LineItem} (with quantity 1)
     *                                  belonging to a split bucket shipping.
     *                                  Can be {@code null} to discard the parameter result.
     * @param singleLineItemTargetPriceOut Output parameter containing the target price value
     *                                     for specific {@link LineItem} belonging to split
     *                                     bucket shipping in consideration and its initial
     *                                     shipping price.
     *                                     Can be {@code null} to discard the parameter result.
     * @param totalLineItemDiscountOut Output parameter containing the summation of both,
     *                                 {@code singleLineItemDiscount} and
     *                                 {@code totalLineItemDiscount},
     *                                 of the discount values for {@link LineItem} (with quantity 1)
     *                                 belonging to a specific split bucket shipping.
     *                                 Can be {@code null} to discard the parameter result.
     * @param quantityOut Output parameter containing the quantity of the ordered {@link LineItem}s
     *                    considered per split bucket shipping.
     *                    Can be {@code null} to discard the parameter result.
     */
    public ShippingTargetPriceOutParams(ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                                        ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                                        ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> orderDiscountValueOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> orderShippingTargetPriceOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> shippingBucketDiscountOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> bucketShippingTargetPriceOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemDiscountOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> singleLineItemTargetPriceOut,
                                        ParameterSpec<GroupSet<ComputedMoneyItem>> totalLineItemDiscountOut,
                                        ParameterSpec<GroupSet<ComputedQuantityItem>> quantityOut)
    {
        // The superclass handles the three shared outputs: discount, applied amount and dynamic
        // message. Only the shipping-specific outputs are registered below.
        super(discountOut, appliedDiscountAmountOut, dynamicMessageDiscountOut);
        // Each optional output follows the same rule: a null spec leaves both the field and params
        // untouched, so a skipped output adds no parameter and later exposes only a null selector.
        if (null != orderDiscountValueOut)
        {
            // The selector is read from the spec only after the null check, since calling
            // getSelector on a null spec would throw.
            this.orderDiscountValueSelector = orderDiscountValueOut.getSelector();
            // The spec is added to the params collection inherited from the superclass. Only specs
            // added here count as outputs of this action, and a selector field alone does not.
            params.add(orderDiscountValueOut);
        }
        // The order target price output is independent of the order discount value, so either one
        // can be requested without the other.
        if (null != orderShippingTargetPriceOut)
        {
            this.orderShippingTargetPriceSelector = orderShippingTargetPriceOut.getSelector();
            params.add(orderShippingTargetPriceOut);
        }
        // From here on, the bucket-level and line-item-level outputs each repeat the same
        // null-guarded pattern. Whether one is registered never depends on another being
        // registered.
        if (null != shippingBucketDiscountOut)
        {
            this.shippingBucketDiscountSelector = shippingBucketDiscountOut.getSelector();
            params.add(shippingBucketDiscountOut);
        }
        if (null != bucketShippingTargetPriceOut)
        {
            this.bucketShippingTargetPriceSelector = bucketShippingTargetPriceOut.getSelector();
            params.add(bucketShippingTargetPriceOut);
        }
        if (null != singleLineItemDiscountOut)
        {
            this.singleLineItemDiscountSelector = singleLineItemDiscountOut.getSelector();
            params.add(singleLineItemDiscountOut);
        }
        if (null != singleLineItemTargetPriceOut)
        {
            this.singleLineItemTargetPriceSelector = singleLineItemTargetPriceOut.getSelector();
            params.add(singleLineItemTargetPriceOut);
        }
        // In this class the total line item discount is registered after the single line item
        // target price, not in the order its field is declared. This matters only if the params
        // collection keeps insertion order.
        if (null != totalLineItemDiscountOut)
        {
            this.totalLineItemDiscountSelector = totalLineItemDiscountOut.getSelector();
            params.add(totalLineItemDiscountOut);
        }
        // The quantity output is optional like the others. With a null spec, getQuantitySelector
        // returns null.
        if (null != quantityOut)
        {
            this.quantitySelector = quantityOut.getSelector();
            params.add(quantityOut);
        }
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the total order shipping
     * discount value amount of the related order.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getOrderDiscountValueSelector()
    {
        return orderDiscountValueSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the total order target price
     * of all split bucket shipping prices for the corresponding {@link LineItem}s
     * and initial price of the related shipping method.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getOrderShippingTargetPriceSelector()
    {
        return orderShippingTargetPriceSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the discount value amount of a specific split bucket shipping.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getShippingBucketDiscountSelector()
    {
        return shippingBucketDiscountSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the target price value amount of a specific split bucket shipping.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getBucketShippingTargetPriceSelector()
    {
        return bucketShippingTargetPriceSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the discount value amount for specific
     * {@link LineItem} (with quantity 1) belonging to a split bucket shipping in consideration.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemDiscountSelector()
    {
        return singleLineItemDiscountSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the summation of both
     * {@code singleLineItemDiscount} and {@code totalLineItemDiscount} values
     * for a specific {@link LineItem} (with quantity 1) belonging to a split bucket shipping in consideration.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getTotalLineItemDiscountSelector()
    {
        return totalLineItemDiscountSelector;
    }

    /**
     * Returns the {@code ComputedMoneyItem} selector representing the target price for specific
     * {@link LineItem} belonging to a split bucket shipping in consideration and its initial shipping price.
     * @return the {@code ComputedMoneyItem} selector.
     */
    public GroupSet<ComputedMoneyItem> getSingleLineItemTargetPriceSelector()
    {
        return singleLineItemTargetPriceSelector;
    }

    /**
     * Returns the {@code ComputedQuantityItem} selector representing the quantity
     * of ordered {@link LineItem}s to calculate the discount on.
     * @return the {@code ComputedQuantityItem} selector.
     */
    public GroupSet<ComputedQuantityItem> getQuantitySelector()
    {
        return quantitySelector;
    }

    /**
     * This identifier ties these out params to the ShippingTargetPriceDiscount action descriptor,
     * so it must match that descriptor's ID exactly.
     */
    @Override
    public String getRelatedActionDescriptorID()
    {
        return "ShippingTargetPriceDiscount";
    }
}
