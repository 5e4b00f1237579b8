package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * A gift WrapLineItemBO.
 */
public interface BasketGiftWrapLineItemBO extends BusinessObject
{
    /**
     * Sets the product of the gift wrap line item.
     *
     * @param productBO the product
     */
    void setProductBO(ProductBO productBO);

    /**
     * Returns the product of the gift wrap line item.
     *
     * @return the product BO of the gift wrap line item.
     */
    ProductBO getProductBO();

    /**
     * Gets the name of the product underlying this line item.
     * If the product does no longer exist or is not
     * available, the product name saved at the time when the product was added
     * to the basket is returned.
     *
     * @return the name of the product underlying this line item.
     */
    String getName();

    /**
     * Gets the single basket price of the LineItem as
     * returned from the producting ordering.
     *
     * @return the single basket price of the LineItem
     */
    Money getSingleBasePrice();

    /**
     * Gets the single basket price of the LineItem (NET and before taxation) as
     * returned from the producting ordering.
     *
     * @return a Money object containing the price.
     */
    Money getSingleBasePriceNet();

    /**
     * Gets the single basket price of the LineItem (GROSS and after taxation) as
     * returned from the producting ordering.
     *
     * @return a Money object containing the price.
     */
    Money getSingleBasePriceGross();

    /**
     * Gets the Money price of the LineItem.
     *
     * @return a Money object containing the price
     */
    Money getPrice();

    /**
     * Gets the Money price of the LineItem (GROSS and after taxation).
     *
     * @return a Money object containing the price
     */
    Money getPriceGross();

    /**
     * Gets the Money price of the LineItem (NET and before taxation).
     *
     * @return a Money object containing the price
     */
    Money getPriceNet();

    /**
     * Gets the Quantity of the LineItem.
     *
     * @return a Quantity object containing the Quantity
     */
    Quantity getQuantity();

    /**
     * Gets the short description.
     *
     * @return the short description
     */
    String getShortDescription();

    /**
     * Gets the long description.
     *
     * @return the long description
     */
    String getLongDescription();

    /**
     * Gets the gift wrap thumbnail.
     *
     * @return the gift wrap thumbnail
     */
    String getGiftWrapThumbnail();

    /**
     * Get the price of this wrap line item depending on the last taxation as sum of all taxes.
     *
     * @return the taxed amount of the LineItem
     * @throws CurrencyException if Money cannot be calculated sum because of different currency
     */
    Money getSalesTaxesAmount() throws CurrencyException;

    /**
     * Returns the individual sales taxes applied to this gift wrap line item, as set by the last
     * taxation. getSalesTaxesAmount reports the sum of these, and it throws a CurrencyException
     * when their currencies differ. The wildcard bound keeps callers from adding entries through
     * this reference. Use it when a per-rate breakdown is needed instead of only the total.
     */
    Collection<? extends AppliedTax> getSalesTaxes();
}
