package com.cyrinor.component.quote.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * An item on a quote request.
 *
 */
public interface QuoteRequestLineItemBO extends BusinessObject
{
    /**
     * Return the QuoteRequest to which this Item belongs to.
     * 
     * @return the quote request
     */
    QuoteRequestBO getQuoteRequestBO();

    /**
     * Delete this QuoteRequestLineItem.
     */
    void delete();

    /**
     * Gets the SKU, same as the product SKU.
     *
     * @return the SKU of the product
     */
    String getSKU();

    /**
     * Determine if the price basis must be net or gross.
     *
     * @return true when net price
     */
    boolean isBasedOnNetPrice();

    /**
     * Gets the tax class id.
     *
     * @return the tax class id of the product
     */
    String getTaxClassID();

    /**
     * Returns the quantity of the line item.
     *
     * @return the quantity
     */
    Quantity getQuantity();

    /**
     * Set the quantity of the line item.
     *
     * @param newQuantity the new quantity
     */
    void setQuantity(Quantity newQuantity);

    /**
     * Price for one product.
     * <p>
     * If {@link QuoteRequestLineItemBO#isBasedOnNetPrice()}, this is a net-price, else it is a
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
     * Total price of the line item.
     *
     * @return the total price
     */
    Money getTotalPrice();

}
