package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * One record per line item whose quantity is to change. The record carries the target line item
 * and the requested quantity. setAdjustQuantity forces processing even when the requested quantity
 * equals the current one. isAdjustQuantity returns a Boolean object, so callers should allow for a
 * value that was never set before unboxing it.
 */
public interface UpdateQuantityRecord extends ParametersChangeable
{
    /**
     * Returns the corresponding Line Item for this product line item update record needs for this quantity update.
     * 
     * @return A Line Item to process and conditionally update
     */
    BasketProductLineItemBO getProductLineItem();

    /**
     * Updates the corresponding Line Item for this product line item update record
     * 
     * @param productLineItem
     */
    void setProductLineItem(BasketProductLineItemBO productLineItem);

    /**
     * Provides the requested quantity to be set by the update quantity handler
     * 
     * @return the requested quantity
     */
    Quantity getRequestedQuantity();
    
    /**
     * Sets the requested quantity to be passed to the update quantity method
     * 
     * @param requestedQuantity the new quantity
     */
    void setRequestedQuantity(Quantity requestedQuantity);

    /** 
     * DO NOT USE ME UNLESS YOU KNOW WHAT YOU ARE DOING. 
     * Sets the flag whether quantity update record should be processed even if requested value is equals to current line item quantity
     * This may be helpful when not typical price based, stock availability or any kind of update quantity handlers should be evaluated.
     * 
     * @param adjustQuantity indicator whether update quantity record should be considered for processing
     */
    void setAdjustQuantity(Boolean adjustQuantity);

    /**
     * Provides the corresponding flag whether quantity update record should be processed even if requested value is equals to current line item quantity
     * 
     * @return indicator whether update quantity record should be considered for processing
     */
    Boolean isAdjustQuantity();

}
