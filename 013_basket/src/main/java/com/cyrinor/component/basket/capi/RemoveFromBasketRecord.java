package com.cyrinor.component.basket.capi;

/**
 * Interface represent an entity containing the parameters for a removal.
 */
public interface RemoveFromBasketRecord extends ParametersChangeable
{
    /**
     * Returns the BasketProductLineItemBO.
     *
     * @return the BasketProductLineItemBO to Remove or null
     */
    BasketProductLineItemBO getProductLineItem();
}
