package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * Outcome of adjusting a single product line item. It carries the requested and granted quantity
 * plus flags for adjusted, removed and failed.
 */
public interface AdjustBasketResult
{
    /**
     * Returns the product of the line item which has been changed
     * 
     * @return the product bo
     */
    ProductBO getProduct();

    /**
     * Returns the line item which has been changed
     * 
     * @return the line item
     */
    BasketProductLineItemBO getProductLineItem();

    /**
     * Returns the requested quantity
     * 
     * @return the quantity
     */
    Quantity getRequestedQuantity();

    /**
     * Returns the granted quantity
     * 
     * @return the quantity
     */
    Quantity getGrantedQuantity();

    /**
     * Returns xcs product reference
     * 
     * @return the reference
     */
    ProductRef getProductRef();

    /**
     * Returns the id of the changed product line item
     * 
     * @return the product line item id
     * @deprecated use {@link AdjustBasketResult#getProductLineItem()}
     */
    @Deprecated
    String getLineItemID();

    /**
     * Returns the reasons of the change of the product line item
     * 
     * @deprecated use {@link AdjustBasketResult#getReturnCode()}
     * 
     * @return the reasons
     */
    @Deprecated
    Collection<String> getReasons();

    /**
     * Returns the result code of adjusting
     * 
     * @deprecated replaced by {@link AdjustBasketResult#getReturnCode()}
     * @return the result code
     */
    @Deprecated
    Integer getResultCode();

    /**
     * Gets result code of adjustment
     * 
     * @return the result code
     */
    String getReturnCode();

    /**
     * Gets reason code why product line item has been adjusted
     * 
     * @return the reason code
     */
    String getAdjustmentReasonCode();

    /**
     * Indicates whether the product line item is hidden
     * 
     * @return true if it's a hidden or free gift, else false.
     */
    @Deprecated
    boolean isHiddenOrFreeGift();

    /**
     * Indicates whether or not the adjustment failed.
     * 
     * @return true if an error occurred while adjustment of product, else false.
     */
    Boolean isFailure();

    /**
     * Returns the error messages in case of failed adjustment.
     * 
     * @return the error messages if failed.
     */
    String getFailureCode();

    /**
     * Returns the flag if something has been changed
     * 
     * @return the flag
     */
    boolean isAdjusted();

    /**
     * Returns the flag if something has been removed
     * 
     * @return the flag
     */
    boolean isRemoved();

    /**
     * Returns the flag if something has been removed exceeding the maximum order quantity of external
     * products
     * 
     * @return the flag
     */
    default boolean isUpdated()
    {
        // Defaults to true, so results that do not override this count as updated.
        return true;
    }
}
