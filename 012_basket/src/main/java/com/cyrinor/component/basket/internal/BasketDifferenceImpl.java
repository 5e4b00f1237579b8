package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketDifference;

/**
 * Implementation of the {@link BasketDifference} interface.
 */
public class BasketDifferenceImpl<T> implements BasketDifference<T>
{
    /**
     * Holds one named pair of values; all three fields stay mutable through the setters, so an
     * instance handed out can still be changed afterwards.
     */
    private String id;
    private T originalValue;
    private T changedValue;

    /**
     * No argument is checked; null id or values are stored as given.
     */
    public BasketDifferenceImpl(String id, T originalValue, T changedValue)
    {
        this.id = id;
        this.originalValue = originalValue;
        this.changedValue = changedValue;
    }


    /**
     * @return Identifier of the basket difference.
     */
    @Override
    public String getId()
    {
        return this.id;
    }

    /**
     * @param id Identifier of the basket difference.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return Original of the basket difference.
     */
    @Override
    public T getOriginalValue()
    {
        return this.originalValue;
    }

    /**
     * @param originalValue Original of the basket difference.
     */
    public void setOriginalValue(T originalValue)
    {
        this.originalValue = originalValue;
    }

    /**
     * @return Changed of the basket difference.
     */
    @Override
    public T getChangedValue()
    {
        return this.changedValue;
    }

    /**
     * @param changedValue Changed of the basket difference.
     */
    public void setChangedValue(T changedValue)
    {
        this.changedValue = changedValue;
    }
}
