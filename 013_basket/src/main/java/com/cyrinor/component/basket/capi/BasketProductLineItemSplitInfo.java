package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * The information about a basket product split, which is stored in {@link BasketProductLineItemSplitInfoMap} <br/>
 * One ore more instances of this interface store the information of
 * a splitted basket product line item.
 *
 */
public interface BasketProductLineItemSplitInfo
{
    /**
     * Sets a single attribute
     *
     * @param attrName
     * @param value
     */
    public void set(String attrName, Object value);

    /**
     * Returns a single attribute
     *
     * @param attrName
     * @return the attribute
     */
    public Object get(String attrName);

    /**
     * Return the basket product line item business object
     *
     * @return the BasketProductLineItemBO
     */
    public BasketProductLineItemBO getOriginProductLineItem();

    /**
     * Returns the ID of this split info
     *
     * @return the ID of the split info
     */
    String getID();

    /**
     * Sets the quantity for this product line item split info.
     *
     * @param quantity
     */
    public void setQuantity(final Quantity quantity);

    /**
     * Returns the quantity of this product line item split info.
     */
    public Quantity getQuantity();
}
