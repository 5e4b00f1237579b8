package com.cyrinor.component.basket.capi;

/**
 * This interface should be implemented by components which needs to add custom logic into the cloning process.
 */
public interface BasketCloneCustomHandler
{

    /**
     * This Method should be used to clone custom aspects from the source basket to the cloned basket.
     *
     * @param sourceBasket     the source basket.
     * @param clonedBasket     the cloned basket.
     */
    public void cloneCustomAspects(final BasketBO sourceBasket, final BasketBO clonedBasket);
}
