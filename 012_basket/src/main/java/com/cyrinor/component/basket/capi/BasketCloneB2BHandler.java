package com.cyrinor.component.basket.capi;

/**
 * This interface should be implemented by components which needs to add custom B2B logic into the cloning process.
 */
public interface BasketCloneB2BHandler
{

    /**
     * This Method should be used to clone B2B aspects from the source basket to the cloned basket.
     *
     * @param sourceBasket     the source basket.
     * @param clonedBasket     the cloned basket.
     */
    public void cloneB2BAspects(final BasketBO sourceBasket, final BasketBO clonedBasket);
}
