package com.cyrinor.component.basket.capi;

/**
 * Interface which will be pass to the BasketProductLineItemValidationHandler for the Validation.
 *
 */
public interface BasketProductLineItemValidationContext extends BasketValidationContext
{
    /**
     * Returns the product line item to validate.
     *
     * @return ProductLineItem to validate.
     */
    BasketProductLineItemBO getProductLineItem();
}
