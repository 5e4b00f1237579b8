package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The result of adding a product to the basket.
 */
public interface AddToBasketResult extends Parameters
{
    /**
     * Returns a basket, which was used to adding product.
     */
    BasketBO getBasket();

    /**
     * Returns a product, which was added.
     */
    ProductBO getProduct();

    /**
     * Returns a requested product Quantity.
     * 
     * @return the product quantity
     */
    Quantity getRequestedQuantity();

    /**
     * Returns a granted product Quantity.
     * 
     * @return the product quantity
     */
    Quantity getGrantedQuantity();

    /**
     * Returns the fixed single price from product user line.
     * 
     * @return the fixed single price
     */
    Money getFixedSingleBasePrice();

    /**
     * Returns the merge group to split the cart.
     * 
     * @return the merge group
     */
    Integer getMergeGroup();

    /**
     * Returns the flag to force separate line item.
     * 
     * @return {@code true} if separate line item shall be forced
     */
    Boolean isForceSeparateLineItem();

    /**
     * Returns a value which indicate, if new PLI have been created for adding the product.
     * 
     * @return true if new PLI have been created for adding product, else false.
     */
    Boolean hasNewLineItemBeenCreated();

    /**
     * Returns new or existing LineItem.
     * 
     * @return LineItem or null.
     */
    BasketProductLineItemBO getResultingLineItem();

    /**
     * Returns result value of adding product.
     * 
     * @deprecated replaced by {@link #getReturnCode()}
     * @return If add to cart failed, return null, else return result code.
     */
    @Deprecated
    Integer getResultCode();

    /**
     * Returns result value of adding product.
     * 
     * @return If add to cart failed, return null, else return result code.
     */
    String getReturnCode();

    /**
     * Indicates whether or not the adding of product failed.
     * The error message codes are delivered.
     * 
     * @return true if an error occurred while add product from user line, else false.
     */
    Boolean isFailure();

    /**
     * Returns the error code if adding product failed.
     * 
     * @return the error code if failed.
     */
    String getFailureCode();

    /**
     * Indicates whether or not the product line item quantity has been adjusted while adding the product.
     * 
     * @return true if product line item quantity has been adjusted, false otherwise.
     */
    Boolean isAdjusted();

    /**
     * Returns reason code if the product line item quantity has been adjusted.
     * 
     * @return adjustment reason code
     */
    String getAdjustmentReasonCode();
}
