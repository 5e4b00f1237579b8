package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;

/**
 * OrderItemBOCalculationInformation represents methods for product line items and bundled product line items related to
 * calculation of their values.
 */
public interface OrderItemBOCalculationInformation
{
    /**
     * Return the single base price of the line item.
     *
     * @return Single base price of the line item.
     */
    Money getSingleBasePrice();

    /**
     * Return the single base price of the line item.
     *
     * @return Single base price of the line item.
     */
    Money getSingleBasePriceNet();

    /**
     * Return the single gross base price of the line item.
     *
     * @return Single base price of the line item.
     */
    Money getSingleBasePriceGross();

    /**
     * Return the price for the line item.
     *
     * @return the price for the line item.
     */
    Money getPrice();

    /**
     * Return the discounted price for the line item.
     *
     * @return Discounted price for the line item, or the price if no discount applies.
     */
    Money getDiscountedPrice();

    /**
     * Return the discounted price net for the line item.
     *
     * @return Discounted price net for the line item, or the price if no discount applies.
     */
    Money getDiscountedPriceNet();

    /**
     * Return the discounted price gross for the line item.
     *
     * @return Discounted price gross for the line item, or the price if no discount applies.
     */
    Money getDiscountedPriceGross();

    /**
     * Returns the individual shipping costs for this line item, including last-order discounts, without surcharges.
     *
     * @return individual shipping costs for this line item, including last-order discounts, without surcharges.
     * @deprecated use {@link #getShippingTotal()} instead
     */
    @Deprecated
    Money getShippingCosts();

    /**
     * Return the total shipping costs for the line item, without surcharges.
     *
     * @return total shipping costs for the line item, without surcharges.total shipping costs for the line item,
     *         without surcharges.
     * @deprecated use {@link #getShippingTotalWithoutSurcharges()} instead
     */
    @Deprecated
    Money getShippingTotal();

    /**
     * Return the total shipping costs for the line item excluding tax and excluding surcharges.
     *
     * @return total shipping costs for the line item, without sales taxes and surcharges.
     */
    Money getShippingTotalNet();

    /**
     * Return the total shipping costs for the line item including tax and surcharges.
     *
     * @return total shipping costs for the line item, with sales taxes and surcharges.
     */
    Money getShippingTotalGross();

    /**
     * Return the total shipping costs for the line item, including all shipping surcharges.
     *
     * @return total shipping costs for the line item, including all shipping surcharges.
     */
    Money getShippingTotalWithoutSurcharges();

    /**
     * Return the total value of all surcharges for this order item.
     *
     * @return total value of all surcharges for this order item.
     */
    Money getSurchargesTotal();

    /**
     * Returns the product line item surcharges total.
     * <p>
     * <b>WARNING:</b> this method will only return gift wrapping and a item surcharges which are not
     * of type 'distributed bucket surcharge'.
     * </p>
     * <p>
     * To keep the old behaviour use generalized {@link #getSurchargesTotal()} of this class which is much more precise
     * concerning net/gross calculation method.
     * </p>
     *
     * @return import surcharges (if any) + last order discounts on surcharges (if any).
     */
    Money getPLISurchargesTotal();

    /**
     * Return the total value of all surcharges criteria for this order item inclusive surcharge taxes.
     *
     * @return total value of all surcharges criteria for this order item inclusive surcharge taxes.
     */
    Money getSurchargesTotalNet();

    /**
     * returns total value of all surcharges critera for this order item inclusive surcharge taxes.
     *
     * @return total gross value of all surcharges critera for this order item inclusive surcharge taxes.
     */
    Money getSurchargesTotalGross();

    /**
     * Return the total value of all product line items surcharges (including all import surcharges and gift wrap
     * surcharges) excluding taxes on surcharges.
     *
     * @return total net value of all product line items surcharges, including gift wrap surcharges
     * @deprecated use {@link #getItemSurchargesTotalNet()}
     */
    @Deprecated
    Money getPLISurchargesTotalNet();

    /**
     * Return the total value of all product line items surcharges (including all import surcharges and gift wrap
     * surcharges) excluding taxes on surcharges.
     *
     * @return total net value of all product line items surcharges, including gift wrap surcharges
     */
    Money getItemSurchargesTotalNet();

    /**
     * Return the total value of all product line items surcharges (including all import surcharges and gift wrap
     * surcharges) including taxes on surcharges.
     *
     * @return total gross value of all product line items surcharges, including gift wrap surcharges
     * @deprecated use {@link #getItemSurchargesTotalGross()}
     */
    @Deprecated
    Money getPLISurchargesTotalGross();

    /**
     * Return the total value of all product line items surcharges (including all import surcharges and gift wrap
     * surcharges) including taxes on surcharges.
     *
     * @return total gross value of all product line items surcharges, including gift wrap surcharges
     */
    Money getItemSurchargesTotalGross();

    /**
     * Return the total value of all order item surcharges of type 'import surcharge'.
     *
     * @return total value of all order item surcharges of type 'import surcharge'.
     */
    Money getImportSurchargesTotal();

    /**
     * Return the total value of all order item surcharges of type 'distributed bucket'.
     *
     * @return total value of all order item surcharges of type 'distributed bucket'.
     */
    Money getDistributedBucketSurchargesTotal();

    /**
     * Return the total net value of all order item surcharges of type 'distributed bucket'.
     *
     * @return total gross net of all order item surcharges of type 'distributed bucket'.
     */
    Money getDistributedBucketSurchargesTotalNet();

    /**
     * Return the total gross value of all order item surcharges of type 'distributed bucket'.
     *
     * @return total gross value of all order item surcharges of type 'distributed bucket'.
     */
    Money getDistributedBucketSurchargesTotalGross();

    /**
     * Return a list of taxes for the surcharge price components.
     *
     * @return list of taxes for the surcharge price components
     */
    Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate();

    /**
     * @return the product sales price net (without taxes)
     */
    Money getPriceNet();

    /**
     * @return the product sales price gross (with taxes)
     */
    Money getPriceGross();

    /**
     * Returns the sales taxes due for this line item.
     *
     * @return sales taxes due for this line item.
     */
    Money getSalesTaxTotal();

    /**
     * The gross duties applied to this line item. Includes the people retail, channel transactions and surcharges.
     *
     * @return The duty total for list price, channel price and surcharges. If there is no duty information available
     *         this method returns <code>null</code>
     */
    Money getDutiesTotal();

    /**
     * Returns the net discounted price per (selling) unit of this item.
     *
     * @return The net discounted price per (selling) unit.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePrice();

    /**
     * Returns the gross discounted price per (selling) unit of this item.
     *
     * @return The gross discounted price per (selling) unit.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePriceGross();

    /**
     * Returns the net discounted price per (selling) unit of this item.
     *
     * @return The net discounted price per (selling) unit.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePriceNet();

    /**
     * Returns the remainder of discounts which couldn't be represented as single price discount. That must be the case
     * if the item quantity is not divisible by its quantityStepSize.
     *
     * @return The net discounted price remainder which couldn't be represented as single price discount.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePriceRemainder();

    /**
     * Returns the remainder of discounts which couldn't be represented as single price discount. That must be the case
     * if the item quantity is not divisible by its quantityStepSize.
     *
     * @return The gross discounted price remainder which couldn't be represented as single price discount.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePriceGrossRemainder();

    /**
     * Returns the remainder of discounts which couldn't be represented as single price discount. That must be the case
     * if the item quantity is not divisible by its quantityStepSize.
     *
     * @return The net discounted price remainder which couldn't be represented as single price discount.
     * @see LegacyBasketPricer#CALCULATEPRODUCTPRICE_PARAM_SINGLE_PRICE_DISCOUNTS
     */
    Money getDiscountedSingleBasePriceNetRemainder();

}
