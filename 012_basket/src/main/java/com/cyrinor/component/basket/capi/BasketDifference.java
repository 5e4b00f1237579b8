package com.cyrinor.component.basket.capi;

/**
 * General interface representing a Basket Difference, not including the original basket {@link BasketBO}.
 * This can be used to detect changes in the overall basket structure, e.g. if foreign basket is loaded into currently
 * "active" cart (on login). The difference report will display how the basket still is valid or differs from the
 * valid basket.
 */
public interface BasketDifference<T>
{
    /**
     * Returns the ID of the concrete 
     * {@link BasketDifference} instance.
     *
     * @return  The unique identifier of the 
     *          {@link BasketDifference}.
     */
    String getId();

    /**
     * Returns the current value of the element.
     *
     * @return  The current value of the element.
     */
    T getOriginalValue();

    /**
     * Returns the changed value of the element.
     *
     * @return  The changed value of the element.
     */
    T getChangedValue();
}
