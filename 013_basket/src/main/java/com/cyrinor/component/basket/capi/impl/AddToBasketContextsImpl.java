/*
 * Holds a fixed snapshot of add-to-basket contexts. The constructor copies the given collection,
 * and getContexts returns a read-only view of that copy.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketContexts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of {@link AddToBasketContexts}.
 */
public class AddToBasketContextsImpl implements AddToBasketContexts
{
    private Collection<AddToBasketContext> contexts;

    /**
     * Initializing {@link #contexts}
     * 
     * @param newContexts
     */
    public AddToBasketContextsImpl(Collection<? extends AddToBasketContext> newContexts)
    {
        // Copying means later changes to the caller's collection never reach this object; a null
        // argument throws a NullPointerException here.
        this.contexts = new ArrayList<AddToBasketContext>(newContexts);
    }

    @Override
    public Collection<AddToBasketContext> getContexts()
    {
        return Collections.unmodifiableCollection(contexts);
    }
}
