package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.util.Collection;

/**
 * The AddToBasketContext class contains all the relevant information and exchange communication for the pipeline. The
 * AddToBasketResult is basically a subset of this context.
 * 
 */
public interface AddToBasketContext extends AdjustBasketContext, AddToBasketRecord
{
    /**
     * Returns existing line items of product in the current basket.
     */
    Collection<? extends BasketProductLineItemBO> getExistingProductLineItems();

    /**
     * Adds the existing line item
     */
    void addExistingProductLineItem(BasketProductLineItemBO basketProductLineItemBO);

    /**
     * Returns the product line item of product to merge with or null if there is no such product line item in current
     * basket.
     */
    BasketProductLineItemBO getMergeCandidate();

    /**
     * Sets merge candidate for the product.
     */
    void setMergeCandidate(BasketProductLineItemBO mergeCandidate);

    /**
     * Checks if there is a basket product line item with the same product to merge with.
     * 
     * @return true if merge candidate exists and is set; otherwise false.
     */
    Boolean hasMergeCandidate();

    /**
     * Returns the created product line item that will be added to current basket for given product.
     */
    BasketProductLineItemBO getCreatedProductLineItem();

    /**
     * Sets the created product line item for product
     */
    void setCreatedProductLineItem(BasketProductLineItemBO createdProductLineItem);

    /**
     * Checks if a new product line item has been created for product.
     */
    Boolean hasNewLineItemBeenCreated();

    /**
     * Returns the total quantity of the product already in basket. It summarizes the quantities of all line items
     * containing the same product.
     */
    Quantity getTotalProductQuantityAlreadyInBasket();

    /**
     * Sets the total quantity of the product already in basket.
     */
    void setTotalProductQuantityAlreadyInBasket(Quantity quantity);

    /**
     * Returns the new merged quantity for the product line item. This is the sum of the requested quantity and the quantity of the
     * existing product line item.
     */
    Quantity getMergedQuantity();

    /**
     * Sets the new merged quantity for the product line item.
     */
    void setMergedQuantity(Quantity mergedQuantity);

    /**
     * Returns the granted quantity for the product line item.
     */
    Quantity getGrantedQuantity();

    /**
     * Sets the granted quantity for the product line item.
     */
    void setGrantedQuantity(Quantity grantedQuantity);

    /**
     * Returns the AddToBasketBehavior configured for CartRootGroup
     */
    String getAddToBasketBehavior();

    /**
     * Sets the add to basket behavior for the current context. If this behavior differs from the one set on the current group
     * then the new line item will be added with unique merge group.
     * Later on this merge group will be used as new merge group to split line items.
     */
    void setAddToBasketBehavior(String addToBasketBehavior);

    /**
     * Checks if the merge group of the product differs from the product in the existing line item
     */
    Boolean isMergeGroupDiffersFromExistingLineItem();

    /**
     * Checks if the quantities of the line items needs to be merged into one line item
     */
    Boolean isMergeQuantities();

    /**
     * Sets the flag that product has already been added to a basket
     */
    void setAdded();

    /**
     * Checks if product has possibly been added to a basket
     * 
     * @return true if product has possibly been added to the basket
     */
    Boolean hasBeenAdded();

    /**
     * @deprecated replaced by {@link AddToBasketContext#getReturnCode()}
     */
    @Deprecated
    Integer getResultCode();

    /**
     * @deprecated replaced by {@link AddToBasketContext#setReturnCode(String)}
     */
    @Deprecated
    void setResultCode(Integer resultCode);

    /**
     * Checks if product line item has been adjusted due to min or max quantity overflow.
     */
    Boolean isAdjusted();

    /**
     * Sets the flag that product line item quantity has been adjusted
     */
    void setAdjusted();

    /**
     * Gets adjustment reason code for product line item
     * 
     * @return adjustment reason code
     */
    String getAdjustmentReasonCode();

    /**
     * Sets reason code why product line item has been adjusted
     */
    void setAdjustmentReasonCode(String reasonCodeadjustmentReasonCode);
}
