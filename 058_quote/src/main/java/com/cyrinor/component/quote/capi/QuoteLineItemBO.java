package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The line item of a quote. A quote can represent offers for different products, this is the interface to access all
 * the information from customer and vendor for one particular product of a quote.
 *
 */
public interface QuoteLineItemBO extends BusinessObject
{
    /**
     * Returns the quote object of which the line item is part.
     *
     * @return the quote object related to this line item
     */
    QuoteBO getQuoteBO();

    /**
     * Gets the SKU, same as the product SKU.
     * 
     * @return the SKU
     */
    String getSKU();

    /**
     * Determine if the line item needs net or gross price.
     *
     * @return true when is based on net price
     */
    boolean isBasedOnNetPrice();

    /**
     * Gets the tax class id.
     * 
     * @return the tax class id
     */
    String getTaxClassID();

    /**
     * The origin quantity of the line item.
     * 
     * @return the origin quantity
     */
    Quantity getOriginQuantity();

    /**
     * Price for one product as proposed by the seller.
     * <p>If {@link QuoteLineItemBO#isBasedOnNetPrice()}, this is a net-price, else it is a
     * gross-price.
     * 
     * @return the origin single price
     */
    Money getOriginSinglePrice();

    /**
     * Price for the origin quantity as proposed by the seller.
     * 
     * @return the origin total price
     */
    Money getOriginTotalPrice();

    /**
     * The current quantity of the line item.
     * 
     * @return the quantity
     */
    Quantity getQuantity();

    /**
     * Sets the quantity.
     * 
     * @param newQuantity the quantity
     */
    void setQuantity(Quantity newQuantity);

    /**
     * Price for one product.
     * <p>If {@link QuoteLineItemBO#isBasedOnNetPrice()}, this is a net-price, else it is a
     * gross-price.
     * 
     * @return the single price
     */
    Money getSinglePrice();

    /**
     * Sets the single price.
     * 
     * @param newSinglePrice the single price, a money object containing value and currency
     */
    void setSinglePrice(Money newSinglePrice);

    /**
     * Price for the quantity.
     * 
     * @return the total price
     */
    Money getTotalPrice();

    /**
     * Gets the product object.
     * 
     * @return the product
     */
    ProductBO getProductBO();

}
