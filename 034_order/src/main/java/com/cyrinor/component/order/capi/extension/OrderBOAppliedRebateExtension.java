package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

/**
 * API interface of a simple order extension which deals with the order rebates.
 *
 * @see OrderBO
 * @see AppliedRebateBO
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderBOAppliedRebateExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "AppliedRebate";

    /**
     * Returns all item value promotions as a string.
     *
     * @param localeInformation
     *            LocaleInformation
     * @return Collection
     */
    Collection<String> getDynamicDiscountMessages(LocaleInformation localeInformation);

    /**
     * Returns the total of the item value rebates.
     *
     * @return Money
     */
    Money getItemValueRebatesTotal();

    /**
     * Returns the total of the net item value rebates, i.e. the item value rebates without their tax.
     *
     * @return Money
     */
    Money getItemValueRebatesTotalNet();

    /**
     * Returns the total of the item value rebates including their tax.
     *
     * @return Money
     */
    Money getItemValueRebatesTotalGross();

    /**
     * Returns the total of all order value rebates.
     *
     * @return money
     */
    Money getValueRebatesTotal();

    /**
     * Returns the total of all order value net rebates.
     *
     * @return Money
     */
    Money getValueRebatesTotalNet();

    /**
     * Returns the total of all order value gross rebates.
     *
     * @return Money
     */
    Money getValueRebatesTotalGross();

    /**
     * Returns the total of the item shipping rebates.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotal();

    /**
     * Returns the total of the item shipping rebates without their tax.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotalNet();

    /**
     * Returns the total of the item shipping rebates including their tax.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotalGross();

    /**
     * Returns the accumulated total of the bucket shipping rebates.
     *
     * @return Money
     */
    Money getBucketShippingRebatesTotal();

    /**
     * Returns the accumulated total of the bucket shipping rebates without their tax.
     *
     * @return Money
     */
    Money getBucketShippingRebatesTotalNet();

    /**
     * Returns the accumulated total of the bucket shipping rebates including their tax.
     *
     * @return Money
     */
    Money getBucketShippingRebatesTotalGross();

    /**
     * Returns the total of the order shipping rebates.
     *
     * @return Money
     */
    Money getOrderShippingRebatesTotal();

    /**
     * Returns the total of the order shipping rebates without their tax.
     *
     * @return Money
     */
    Money getOrderShippingRebatesTotalNet();

    /**
     * Returns the total of the order shipping rebates including their tax.
     *
     * @return Money
     */
    Money getOrderShippingRebatesTotalGross();

    /**
     * Returns the total of the shipping rebates.
     *
     * @return Money
     */
    Money getShippingRebatesTotal();

    /**
     * Returns the total of the shipping rebates without their tax.
     *
     * @return Money
     */
    Money getShippingRebatesTotalNet();

    /**
     * Returns the total of the shipping rebates including their tax.
     *
     * @return Money
     */
    Money getShippingRebatesTotalGross();

    /**
     * Returns the overall total of all rebates.
     *
     * @return Money
     */
    Money getRebatesTotal();

    /**
     * Returns the total of the overall net rebates.
     *
     * @return Money
     */
    Money getRebatesTotalNet();

    /**
     * Returns the total of the overall gross rebates.
     *
     * @return Money
     */
    Money getRebatesTotalGross();

    /**
     * Returns the overall net rebates for the given currency.
     *
     * @param currencyMnemonic
     *            three letter ISO currency code
     * @return Money
     */
    Money getRebatesTotalNet(String currencyMnemonic);

    /**
     * Returns the overall gross rebates for the given currency.
     *
     * @param currencyMnemonic
     *            three letter ISO currency code
     * @return Money
     */
    Money getRebatesTotalGross(String currencyMnemonic);

    /**
     * Returns all rebates that have been granted for order line items.
     *
     * @return a collection with all item value {@link AppliedRebateBO}
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates();

    /**
     * Returns all order rebates that have been granted for order line items.
     *
     * @param includeGifts
     *            indicates whether gift rebates have to be included
     * @return a collection with all item value {@link AppliedRebateBO}
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates(boolean includeGifts);

    /**
     * Returns all order rebates that have been granted for the whole order
     *
     * @return a collection with all order rebates {@link AppliedRebateBO}
     */
    Collection<? extends AppliedRebateBO> getAppliedOrderValueRebates();

    /**
     * Returns all order rebates that have been granted for the whole order
     *
     * @param includeGifts
     *            indicates whether gift rebates have to be included
     * @return a collection with all order value applied rebates {@link AppliedRebateBO}
     */
    Collection<? extends AppliedRebateBO> getAppliedOrderValueRebates(boolean includeGifts);

    /**
     * Returns all shipping rebates that have been granted for the whole order
     *
     * @return a collection with all applied shipping rebates {@link AppliedRebateBO}
     */
    Collection<? extends AppliedRebateBO> getAppliedOrderShippingRebates();

    /**
     * Returns all orders shipping rebates
     *
     * @return the collection of all applied shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates();

    /**
     * Returns all shipping applied shipping rebates
     *
     * @param includeSplitOrderRebates
     *            indicates whether split order shipping rebates have to be included or not.
     * @return a collection of AppliedRebateBOs
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates(boolean includeSplitOrderRebates);

    /**
     * Returns all applied order rebates.
     *
     * @return a collection of all applied rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates();

    /**
     * Returns all applied promotions having the given promotion code.
     *
     * @param promotionCode
     *            the promotion code that is used to filter promotions
     * @return a collection of all applied rebates with given promotion code.
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(String promotionCode);

    /**
     * Returns all order rebates that have been granted for the order
     *
     * @param includeSplitOrderRebates
     *            indicates whether split order rebates have to be included or not.
     * @return a collection with all applied order rebates {@link AppliedRebateBO} sorted by promotionKey
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(boolean includeSplitOrderRebates);

    /**
     * Returns a collection of all promotion codes assigned to the order.
     *
     * @return a collection of promotion codes
     */
    Collection<String> getAssignedPromoCodes();

    /**
     * Groups order rebates by the tax rates associated to each product line item. For each product line item on the
     * order, collects and adds together the total sum of the tax value and the price including tax of its relative
     * rebates.
     *
     * @return a collection of {@link AppliedTax AppliedTaxes} with the total value of tax and new price including tax.
     */
    Collection<? extends AppliedTax> getOrderRebatesGroupedByTaxRate();

    /**
     * Groups shipping rebates by the tax rates associated to each shipping bucket. For each shipping bucket, collects
     * and adds together the total sum of the tax value and the price including tax of its relative rebates.
     *
     * @return a collection of {@link AppliedTax AppliedTaxes} with the total value of tax and new price including tax.
     */
    Collection<? extends AppliedTax> getOrderShippingRebatesGroupedByTaxRate();

    /**
     * Fetches the money value of the applied order value discount order rebate.
     *
     * @return the total discount amount on the order.
     */
    Money getOrderValueDiscount();

    /**
     * Returns the total of all order value rebates in net. Returns <code>Money.NOT_AVAILABLE</code> by default, if no
     * custom implementation exists.
     *
     * @return money
     */
    default Money getOrderValueRebatesTotalNet()
    {
        // Implementations without their own order value split get NOT_AVAILABLE rather than a zero
        // amount, so callers can tell "not computed" from "no rebate". Code that adds this to
        // other totals should check for NOT_AVAILABLE first, because treating it as zero would
        // hide that the figure was never calculated. The value is fixed here and does not depend
        // on the order's currency or contents. Overriding only one of the net or gross defaults
        // leaves the other at NOT_AVAILABLE. Code that shows both figures therefore has to handle
        // a mixed result. This default is also separate from getValueRebatesTotalNet, which every
        // implementation must provide. The two can report different amounts for the same order
        // when an implementation fills in only the abstract method.
        return Money.NOT_AVAILABLE;
    }

    /**
     * Returns the total of all order value rebates in gross. Returns <code>Money.NOT_AVAILABLE</code> by default, if no
     * custom implementation exists.
     *
     * @return money
     */
    default Money getOrderValueRebatesTotalGross()
    {
        // This mirrors the net default above. Gross stays NOT_AVAILABLE until an implementation
        // overrides it, even when the net method has been overridden to return a real amount. A
        // caller that derives tax as gross minus net must check both values for NOT_AVAILABLE
        // before subtracting, or the result has no meaning. Keep this default in step with the net
        // one whenever either is changed, so the pair only ever reports matching availability. An
        // implementation that supplies both should calculate them from the same set of rebates, so
        // that the gap between them is purely the tax on those rebates. It should also use the
        // same currency for both, so the two amounts can be compared and subtracted directly.
        return Money.NOT_AVAILABLE;
    }
}
