package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Collection;

/**
 * A specialized ProductLineItem containing a service.
 *
 */
public interface BasketServiceLineItemBO extends BusinessObject
{
    /**
     * Gets the name of the service underlying this line item.
     * If the service does no longer exist or is not
     * available, the product name saved at the time when the product was added
     * to the basket is returned.
     *
     * @return productname
     */
    String getName();

    /**
     * Removes this BasketServiceLineItemBO from the basket.
     */
    void remove();

    /**
     * Returns a collection of the dependent product line items.
     *
     * @return List of BasketProductLineItemBO.
     */
    Collection<BasketProductLineItemBO> getDependentProductLineItems();
}
