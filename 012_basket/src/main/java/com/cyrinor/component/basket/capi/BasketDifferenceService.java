package com.cyrinor.component.basket.capi;

/**
 * Represents a service to compare the differences between two baskets.
 */
public interface BasketDifferenceService 
{
    /**
     * Compares two basket objects.
     *
     * @param originalBasket A basket object which represents the original (or current) state of the basket.
     * @param changedBasket A basket object which represents the changed state of the basket.
     * @return the differences between the given instances of {@link BasketBO}.
     */
    public BasketDifferences compareBaskets(BasketBO originalBasket, BasketBO changedBasket);
}
