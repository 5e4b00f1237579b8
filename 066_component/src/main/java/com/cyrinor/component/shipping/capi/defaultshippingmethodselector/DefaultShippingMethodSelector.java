package com.cyrinor.component.shipping.capi.defaultshippingmethodselector;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;

/**
 * Sets the default shipping method on a basket's line items or on one line item.
 */
public interface DefaultShippingMethodSelector
{
    /**
     * Works on the line items of the whole basket.
     */
    void setDefaultShippingMethod(Basket aBasket);

    void setDefaultShippingMethod(ProductLineItem aPLI);
}
