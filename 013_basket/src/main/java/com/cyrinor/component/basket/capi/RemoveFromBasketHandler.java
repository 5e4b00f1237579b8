package com.cyrinor.component.basket.capi;

/**
 * Interface to be implemented by a custom remove handler that is to be used in the
 * remove pipeline process.
 *
 */
public interface RemoveFromBasketHandler
{
    /**
     * The name of the {@code RemoveFromBasketHandler}.
     *
     * @return the name of the operation
     */
    String getName();

    /**
     * Invokes the {@code RemoveFromBasketHandler} for the given {@code BasketBO} context.
     * @param context the context of the operation
     */
    void invoke(RemoveFromBasketContext context);
}
