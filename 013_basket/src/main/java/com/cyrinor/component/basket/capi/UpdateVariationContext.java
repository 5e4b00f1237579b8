package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.util.Collection;

/**
 * The UpdateVariationContext is holding all information required to find a matching line item and the fixed single base
 * price of an added product. This context can optionally take over an existing and already adjusted BasketProductLineItem.
 * If no such BasketProductLineItem is set, the context is responsible to find a matching one which allows for merging
 * the quantities. The following behavioral patterns need to be considered by the context:
 * 
 * - mergeQuantities indicates whether quantities of matching line items should be merged. a) if set to true,
 * quantities of corresponding line items should be merged b) if set to false find a matching line item with maxQuantity
 * and adjust the granted quantity to either the requested quantity or quantity up to maxQuantity of the found matching
 * line item c) if set to false the maximum quantity rule for a new line item in the basket must not be considered
 * 
 * To enforce the line item update respecting min quantity, max quantity and quantity steps, the context object needs to
 * provide a valid requestedQuantity. All methods of this context are purely functional as they do not cause any change
 * to the basket. The actual basket update is left to the corresponding handler of an AddToBasketService.
 */
public interface UpdateVariationContext extends AdjustBasketContext, UpdateVariationRecord
{

    /**
     * Returns true if the granted quantity has been adjusted to be something different than the requested quantity.
     * 
     * @return indicator for the adjustment status of the granted quantity
     */
    Boolean isAdjusted();

    /**
     * Call back method used by handlers to inform the add to basket context about adjustment due to maximum quantity or
     * step quantity of the line item. Invoking this method will automatically set the adjustmentReasonCode to
     * kAdjustmentReasonCodeGeneralAdustment if it has not been set before.
     */
    void setAdjusted();

    /**
     * Returns a the adjustment reason code which will be returned by the add to basket service. This needs to be set by
     * the handler if the function isAdjusted() returns true and the basket context was adjusted for one of the
     * explicitly supported behavioral patterns such as granted quantity does not match the requested quantity any more.
     * In that case it needs to be made clear to the calling function what was the reason for the adjustment.
     * 
     * @return the adjustmentReasonCode which indicates a non standard handling of add to basket
     */
    String getAdjustmentReasonCode();

    /**
     * Sets the adjustment reason code which will be returned by the add to basket service. This needs to be called together
     * with setAdjusted() to indicate the reason why the add to basket context was modified in a way that the product line
     * item add/change is not yielding the requested quantity.
     * 
     * @param adjustmentReasonCode enum indicating the reason for the AddToBasket adjustment
     */
    void setAdjustmentReasonCode(String adjustmentReasonCode);

    /**
     * This method allows the add to basket handlers to set a granted quantity in order to restrict the requested
     * quantity to conditions such as min/max quantity, step quantity, impact of existing additional line items in the
     * basket, etc.
     * 
     * @param grantedQuantity granted quantity
     */
    void setGrantedQuantity(Quantity grantedQuantity);

    /**
     * This method which can be called to access the granted quantity once. It will either deliver the requested quantity
     * or the amount successively approved by the add to basket handlers.
     * 
     * @return currently granted quantity
     */
    Quantity getGrantedQuantity();

    /**
     * Returns the quantity requested for a product line item by an add to basket operation. This quantity value is
     * semantically separated from granted quantity as granted quantity can be changed by various specific add to basket
     * handlers.
     * 
     * @return requested quantity of add to basket context
     */
    Quantity getRequestedQuantity();

    /**
     * Returns an array list containing all currently existing product line items which match the search criteria of the given
     * context. The user of the context can still add its own existing product line items to the list.
     * 
     * @return all existing line items matching the search criteria
     */
    Collection<? extends BasketProductLineItemBO> getExistingProductLineItems();

    /**
     * This method allows the individual rule handlers to add existing BasketProductLineItems which are matching the
     * individual search criteria provided by the context.
     * 
     * @param existingProductLineItem existing line item to be added
     */
    void addExistingProductLineItem(BasketProductLineItemBO existingProductLineItem);

    /**
     * Returns the single line item that is used as the base for the add to basket operation. It can be an already
     * existing and modified BasketProductLineItem, or an already found line item corresponding to the basket parameters
     * present in the AddToBasketContext. If no line item has been set in the SetMergeContext a general basket add is
     * assumed.
     * 
     * @return the BasketProductLineItem or null
     */
    BasketProductLineItemBO getMergeCandidate();

    /**
     * This method is called by AddToBasketHandler to inform the context about line items eligible for a merge operation.
     * 
     * @param mergeCandidate
     */
    void setMergeCandidate(BasketProductLineItemBO mergeCandidate);

    /**
     * Returns true containing the information whether or not a suitable mergeCandidate is available in the add to basket
     * context. A suitable candidate is either one found by the existing handlers or one that was set initially.
     * 
     * @return indicator whether a merge candidate is available
     */
    Boolean hasMergeCandidate();

    /**
     * Informs the calling framework that a new grantedQuantity is lower than the until then added
     * requestedQuantityAlreadyInBasket. This is only possible if the current line item was merged together with other
     * line items, any of the update quantity handlers reduced the resulting quantity below the previously used
     * quantity.
     * 
     * @param productLineItem
     */
    void setAdjustedProductLineItem(BasketProductLineItemBO productLineItem);

    /**
     * Provides the currently available update product line item.
     * 
     * @return updated product line item
     */
    BasketProductLineItemBO getAdjustedProductLineItem();

    /**
     * Provides the total quantity found in the basket of the provided product reference at provided context creation
     * time.
     * 
     * @return quantity
     */
    Quantity getTotalProductQuantityAlreadyInBasket();

    /**
     * Provides the quantity found in the basket for the provided product reference at provided context creation time.
     * 
     * @param mergedQuantity total quantity found
     */
    void setTotalProductQuantityAlreadyInBasket(Quantity mergedQuantity);

    /**
     * Provides the effectively merged quantity based on all merge candidates found. During this method the basket context
     * logic determines which quantity needs to flow into a single product line item.
     * 
     * @return the mergedQuantity containing the sum of added quantity and quantities of all merge candidates
     */
    Quantity getMergedQuantity();

    /**
     * Sets the accumulated quantity of added quantity and quantities already present in the shopping cart. This can be a
     * single merge candidate or several line items with an unitQuantity equal to the requested quantity. Usually the
     * getMergeQuantity() returns 0 if no mergable line items were found. Otherwise it returns the already found quantity
     * of a compatible existing line item.
     * 
     * @param mergedQuantity
     */
    void setMergedQuantity(Quantity mergedQuantity);

    /**
     * Returns AddToBasket behavior in case of the basket is locked, i.e. in the status BasketStatusRequisition.
     * 
     * @return AddToBasket behavior
     */
    String getAddToBasketBehavior();

    /**
     * Sets AddToBasket behavior in case of the basket is locked, i.e. in the status BasketStatusRequisition.
     * 
     * @param addToBasketBehavior
     */
    void setAddToBasketBehavior(String addToBasketBehavior);

    /**
     * Returns a boolean containing the information whether or not the basket can be recalculated in case a line item is
     * added that is unit specific identical to existing line items. Note that if the product is also quoted to the customer
     * at this point, it overrides any submission behavior defined in this context.
     * 
     * @return merge quantities flag
     */
    Boolean isMergeQuantities();

    /**
     * Returns true if the shopping cart already contains line items, where the attributes of the new product merge group
     * (determined by the mergeGroupID) differ from the attributes of the existing line item merge groups.
     * 
     * @return true if there is a difference
     */
    Boolean isMergeGroupDiffersFromExistingLineItem();

    /**
     * @return product line item resulting from add to basket operation
     */
    BasketProductLineItemBO getResultingLineItem();

    /**
     * The flag would be true if at least one of the handlers has decided that a new line item should be inserted and not
     * merged.
     * 
     * @return indicator if a product was inserted as new line item
     */
    Boolean hasBeenMerged();
}
