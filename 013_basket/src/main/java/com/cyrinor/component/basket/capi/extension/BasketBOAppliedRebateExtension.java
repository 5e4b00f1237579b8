package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

/**
 * BasketBOAppliedRebateExtension is used to retrieve Applied rebate associated to the basket.
 */
public interface BasketBOAppliedRebateExtension<T extends BasketBO>
                extends BusinessObjectExtension<T>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "AppliedRebate";

    /**
     * Provides the messages for all {@link AppliedRebateBO}s, which provide dynamic discount IDs.
     *
     * @param localeInformation
     *            locale information
     * @return a messages collection.
     */
    Collection<String> getDynamicDiscountMessages(LocaleInformation localeInformation);

    /**
     * @return the cumulated rebate amount of all applied item value rebates
     */
    Money getItemValueRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied item value rebates in net price
     */
    Money getItemValueRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied item value rebates in gross price
     */
    Money getItemValueRebatesTotalGross();

    /**
     * @return the cumulated rebate amount for all applied value rebates (basket, bucket and item value rebates)
     */
    Money getValueRebatesTotal();

    /**
     * @return the cumulated rebate amount for all applied value rebates (basket, bucket and item value rebates) in net price
     */
    Money getValueRebatesTotalNet();

    /**
     * @return the cumulated rebate amount for all applied value rebates (basket, bucket and item value rebates) in gross price
     */
    Money getValueRebatesTotalGross();

    /**
     * @return the total rebate amount of all applied item shipping rebates
     */
    Money getItemShippingRebatesTotal();

    /**
     * @return the total rebate amount of all applied item shipping rebates in net price
     */
    Money getItemShippingRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied item shipping rebates in gross price
     */
    Money getItemShippingRebatesTotalGross();

    /**
     * @return the cumulated rebate amount of all applied bucket rebates
     */
    Money getBucketShippingRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied bucket rebates in net price
     */
    Money getBucketShippingRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied bucket rebates in gross price
     */
    Money getBucketShippingRebatesTotalGross();

    /**
     * @return the cumulated rebate amount of all applied basket shipping rebates
     */
    Money getBasketShippingRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied basket shipping rebates in net price
     */
    Money getBasketShippingRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied basket shipping rebates in gross price
     */
    Money getBasketShippingRebatesTotalGross();

    /**
     * @return the cumulated rebate amount of all applied basket value rebates
     */
    default Money getBasketValueRebatesTotalNet()
    {
        // Unlike the other totals, this getter has a default, so implementations need not provide
        // it. The default is Money.NOT_AVAILABLE rather than a zero amount. Callers that sum or
        // display it must tell the two apart, because treating NOT_AVAILABLE as zero would report
        // "no basket value rebate" when no figure was computed at all. Basket value rebates are
        // also documented as part of getValueRebatesTotalNet(), which adds bucket and item value
        // rebates. That total is abstract and does not go through this default. There is no
        // currency-neutral getBasketValueRebatesTotal(), only the net and gross pair.
        return Money.NOT_AVAILABLE;
    }

    /**
     * @return the cumulated rebate amount of all applied basket value rebates
     */
    default Money getBasketValueRebatesTotalGross()
    {
        // The gross default is independent of the net one. An implementation that overrides only
        // getBasketValueRebatesTotalNet() still reports NOT_AVAILABLE here, so net and gross can
        // disagree in availability. Override both together if either is supplied. The same caution
        // about not reading NOT_AVAILABLE as a zero amount applies to any code that compares or
        // adds this value to getValueRebatesTotalGross() or other gross totals.
        return Money.NOT_AVAILABLE;
    }

    /**
     * @return the total rebate amount of all applied shipping rebates
     */
    Money getShippingRebatesTotal();

    /**
     * @return the total rebate amount of all applied shipping rebates in net price
     */
    Money getShippingRebatesTotalNet();

    /**
     * @return the total rebate amount of all applied shipping rebates in gross price
     */
    Money getShippingRebatesTotalGross();

    /**
     * @return the cumulated rebate amount for all applied rebates
     */
    Money getRebatesTotal();

    /**
     * @return the cumulated rebate amount for all applied rebates in net price
     */
    Money getRebatesTotalNet();

    /**
     * @return the cumulated rebate amount for all applied rebates in gross price
     */
    Money getRebatesTotalGross();

    /**
     * @param promoCode
     * @return the cumulated rebate amount for all applied rebates in net price
     */
    Money getRebatesTotalNet(String promoCode);

    /**
     * @param promoCode
     * @return the cumulated rebate amount for all applied rebates in gross price
     */
    Money getRebatesTotalGross(String promoCode);

    /**
     * @return applied item value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates();

    /**
     * @param onlyApplicable
     *            if true only the rebates that were applied will be returned, otherwise all rebate (plus the for currency
     *            maxDiscount ones) are returned. If not different behavior is implemented it simply returns
     *            getAllItemValueRebates()
     * @return applied item value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates(boolean onlyApplicable);

    /**
     * @return applied basket value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedBasketValueRebates();

    /**
     * @param onlyApplicable
     *            if true only the rebates that were applied will be returned, otherwise all rebate (plus the for currency
     *            maxDiscount ones) are returned. If not different behavior is implemented it simply returns
     *            getAllBasketValueRebates()
     * @return applied basket value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedBasketValueRebates(boolean onlyApplicable);

    /**
     * @return applied basket shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedBasketShippingRebates();

    /**
     * @return applied shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates();

    /**
     * @param onlyApplicable
     *            if true only the rebates that were applied will be returned, otherwise all rebate (plus the for currency
     *            maxDiscount ones) are returned. If not different behavior is implemented it simply returns
     *            getAllShippingRebates()
     * @return applied shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates(boolean onlyApplicable);

    /**
     * @return applied rebates; this is a collection of all applied item value and shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates();

    /**
     * @param promoCode
     * @return applied rebates; this is a collection of all applied item value and shipping rebates with given promo code
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(String promoCode);

    /**
     * @param onlyApplicable
     *            if true only the rebates that were applied will be returned, otherwise all rebate (plus the for currency
     *            maxDiscount ones) are returned. If not different behavior is implemented it simply returns getAllRebates()
     * @return applied rebates; this is a collection of all applied item value and shipping rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(boolean onlyApplicable);

    /**
     * Provides the assigned promotion codes from apllied rebates.
     *
     * @return promotion codes
     */
    Collection<String> getAssignedPromoCodes();

    /**
     * returns a grouped list of rebates by it's tax rate on which the rebate(s) is/are applied.
     * The net and gross rebate amount are summed up for all items
     * (they don't have to be the exact sum of the individual items rebates as rounding differences can occur).
     *
     * @return all basket rebates grouped by tax rate.
     */
    Collection<? extends AppliedTax> getBasketRebatesGroupedByTaxRate();

    /**
     * shipping rebates grouped by tax rate
     *
     * @return all shipping rebates grouped by tax rate.
     */
    Collection<? extends AppliedTax> getShippingRebatesGroupedByTaxRate();
}
