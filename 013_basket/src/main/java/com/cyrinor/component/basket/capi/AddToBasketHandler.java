package com.cyrinor.component.basket.capi;

/**
 * Contract for one step of the add-to-basket processing. Implementations get one context per
 * product through invoke(AddToBasketContext), or one call for all products through
 * invoke(AddToBasketContexts) if isMultipleProcessingPreferred() returns true.
 */
public interface AddToBasketHandler
{
    /**
     * Interface method for adding an object
     * 
     * @param context the parameters defining the object add
     */
    void invoke(AddToBasketContext context);

    /**
     * Default interface method for adding multiple objects; does nothing unless overridden.
     * 
     * @param contexts the contexts of all objects to add
     */
    public default void invoke(AddToBasketContexts contexts)
    {
    }

    /**
     * If true is returned, the pipelet will be processed only once for all ProductLineItems
     */
    public default boolean isMultipleProcessingPreferred()
    {
        // By default the handler is called once per product line item. Return true only if
        // invoke(AddToBasketContexts) is overridden, because the default batch method does nothing
        // and the step would be skipped.
        return false;
    }

    /**
     * Returns the mnemonic of of the pipelet.
     */
    String getName();
}
