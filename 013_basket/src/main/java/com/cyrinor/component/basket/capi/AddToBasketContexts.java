package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * The interface AddToBasketContexts is used when adding multiple new line items to one basket.
 */
public interface AddToBasketContexts
{
    /**
     * Returns all contexts of the invocation.
     */
    Collection<AddToBasketContext> getContexts();
}
