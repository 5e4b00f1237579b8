package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * The UpdateQuantityContext is holding all information to be passed through the invocation chain of registered
 * quantity update handlers.
 */
public interface UpdateQuantityContext extends AdjustBasketContext, UpdateQuantityRecord
{
    /**
     * Possibility to override the product to be updated. Should only be used in case the intended product to be
     * updated is not yet available as a parameter of the context.
     * 
     * @return product reference
     */
    ProductRef getProductRef();
    
    /**
     * This method which can be called to access the granted quantity once. It will either deliver the requested quantity
     * or the amount successively approved by the update quantity handlers.
     * 
     * @return currently granted quantity
     */
    Quantity getGrantedQuantity();

    /**
     * This method allows the update quantity handlers to set a new granted quantity.
     * 
     * @param grantedQuantity 
     */
    void setGrantedQuantity(Quantity grantedQuantity);

    /**
     * Returns the adjustment reason code to be returned if the method isAdjusted() provides indicates that the
     * granted quantity for the given (product) update request is adjusted.
     * 
     * @return adjustment reason code
     */
    String getAdjustmentReasonCode();

    /**
     * Sets an adjustment reason code. Valid values are either ATP related (e.g. kAdjustmentReasonCodeATPSufficient) or
     * Basket related (e.g. kAdjustmentReasonCodeMaxQuantityReached). If no reason code is set the general adjust
     * reason code kAdjustmentReasonCodeGeneralAdjustment will be set by the framework.
     * 
     * @param adjustmentReasonCode
     */
    void setAdjustmentReasonCode(String adjustmentReasonCode);

    /**
     * This method indicates if an update quantity handler cut down the quantity in a way that the item needs to be
     * removed form the basket entirely as the new quantity is zero.
     * 
     * @return true if line item needs to be removed
     */
    boolean isAdjusted();

    /**
     * Tells the framework that the line item needs to be removed from the basket entirely as its new quantittiy is zero.
     * 
     * @param adjusted
     */
    void setAdjusted(boolean adjusted);

    /**
     * Indicator whether the record is already removed from given context.
     * 
     * @return true if line item is already removed from given context
     */
    boolean isRemoved();
    
    /**
     * Indicates that the record has been physically removed form the context. This indicator needs to be set by the
     * update quantity rule handler chain.
     * 
     * @param removed true if line item is removed
     */
    void setRemoved(boolean removed);
}
