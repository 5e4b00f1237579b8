package com.cyrinor.component.basket.capi;

/**
 * Service to clone a Basket.
 */
public interface BasketCloneService
{

    /**
     * Service method to clone basket. This method contains logic to copy the original basket information into the
     * cloned basket (e.g. basket items and campaigns) and updates information affected through the cloning like the
     * basket context or totals.
     *
     * @param basketBORepository               the basket repository where creation of cloned basket is triggered
     * @param sourceBasket                     the basket to clone.
     * @param keepBasketOwnership              whether basket owner should be copied to the cloned basket.
     *
     * @return cloned basket
     */
    public BasketBO cloneBasket(BasketBORepository basketBORepository, 
                                BasketBO sourceBasket, 
                                boolean keepBasketOwnership);
}
