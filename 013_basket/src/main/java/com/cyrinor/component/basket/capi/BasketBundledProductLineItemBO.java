package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Represents a product line item in a shopping basket Bo
 *
 */
public interface BasketBundledProductLineItemBO extends BusinessObject
{
    /**
     * Gets the name of the product underlying this line item.
     * If the product does no longer exist or is not
     * available, the product name saved at the time when the product was added
     * to the basket is returned.
     */
    String getProductName();
}
