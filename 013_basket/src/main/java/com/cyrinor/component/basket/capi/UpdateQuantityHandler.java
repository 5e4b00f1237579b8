package com.cyrinor.component.basket.capi;

/**
 * This interface needs to be implemented to enforce quantity rules on existing line items.
 */
public interface UpdateQuantityHandler 
{
    /**
     * Provides the name/identifier of the rule handler.  
     * 
     * @return  Name identifying this UpdateQuantityHandler
     */
    String getName();

    /**
     * The invoke method is responsible to check on quantity rules and if necessary adjust the grantedQuantity.
     * In addition if the grantedQuantity is set to zero, the implementation needs to indicate that the line item 
     * needs to be removed from the basket.
     * 
     * @param context
     */
    void invoke(UpdateQuantityContext context);
}
