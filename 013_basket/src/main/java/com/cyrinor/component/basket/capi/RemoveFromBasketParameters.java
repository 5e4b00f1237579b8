package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * Methods necessary for the remove Pipeline.
 *
 */
@Deprecated
public interface RemoveFromBasketParameters extends ParametersChangeable, RemoveFromBasketConstants
{
    /**
     * Returns the productSKU param.
     *
     * @return the productSKU param
     */
    String getProductSKU();

    /**
     * Returns the quantity param.
     *
     * @return the quantity param
     */
    Quantity getQuantity();
}
