package com.cyrinor.component.basket.capi;

import com.cyrinor.component.basket.internal.AddToBasketContextUpdateVariationWrapper;

/**
 * Interface that needs to be implemented by add to basket rule handlers. A specific set of rule handlers carry out multiple
 * functions:
 * 
 * - Set the mergeCandidate to an existing line item of the basket which fits search criteria - Check on quantity rules
 * for existing line items OR new line items - Finally adapt quantities to be added to either an existing line item or one
 * that is newly added
 * 
 * As the nature of a rule handler lies in its capability to be exchanged often bigger rule handlers can be assembled from
 * smaller handlers with a single responsibility.
 */
public interface UpdateVariationHandler
{
    /**
     * Returns the name under which the add to basket handler can be referenced.
     * 
     * @return handler name
     */
    public String getName();

    /**
     * The invoke method is responsible to set the merge candidate match or to adapt the requestedQuantity in a way that
     * the resulting quantity is within the bounds defined by the existing update quantity handlers.
     * 
     * @param context
     * @deprecated The handlers should use the invoke(UpdateVariationContext context) method instead
     */
    @Deprecated
    public void invoke(AddToBasketContext context);

    /**
     * The invoke method is responsible to set the merge candidate match or to adapt the requestedQuantity in a way that
     * the resulting quantity is within the bounds defined by the existing update quantity handlers.
     * 
     * @param context
     */
    public default void invoke(UpdateVariationContext context)
    {
        // Bridges the new context type to the deprecated abstract invoke(AddToBasketContext),
        // which every implementation must still provide. A handler that overrides only the
        // deprecated method is reached through this wrapper. A fresh wrapper is built on every
        // call, so nothing kept on the wrapper survives to the next call.
        invoke(new AddToBasketContextUpdateVariationWrapper(context));
    }

}
