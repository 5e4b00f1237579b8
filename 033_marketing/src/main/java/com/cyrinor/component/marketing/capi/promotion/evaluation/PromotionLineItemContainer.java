package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Interface for PromtionLineItemContainer.
 */
public interface PromotionLineItemContainer
{
    /**
     * Returns the total quantity of all ProductLineItems in the {@code PromotionLineItemContainer}.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The total quantity
     */
    int getTotalQuantity(boolean isPricingEvaluation);

    /**
     * Returns the total amount of all ProductLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The total amount of all ProductLineItems
     */
    Money getTotalAmount(boolean isPricingEvaluation);

    /**
     * Returns the total shipping amount of all ShippingLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The total shipping amount of all ShippingLineItems
     */
    Money getTotalShippingCost(boolean isPricingEvaluation);

    /**
     * Returns the discounted total amount of all ProductLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The discounted total amount of all ProductLineItems
     */
    Money getDiscountedTotalAmount(boolean isPricingEvaluation);

    /**
     * Returns the rounded discounted total amount of all ProductLineItems in the PromotionLineItemContainer.
     * Rounding takes place after every single discount.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The rounded discounted total amount of all ProductLineItems
     */
    Money getRoundedDiscountedTotalAmount(boolean isPricingEvaluation);

    /**
     * Checks if the PromotionLineItemContainer contains a PaymentLineItem whose
     * paymentMethod is part of {@code paymentMethods}.
     *
     * @param paymentMethods The payment methods to check
     * @return True if payment methods are included, else false
     */
    boolean isInPaymentMethods(Collection<String> paymentMethods);

    /**
     * Applies the given promotion type and includes all ProductLineItems with this promotion type.
     *
     * @param promotionType The promotion type which has to be applied
     */
    void applyPromotionType(String promotionType);

    /**
     * Checks if the PromotionLineItemContainer has applied the given promotion type.
     *
     * @param promotionType The promotion type to check
     * @return True if promotion type was applied
     */
    boolean isPromotionTypeApplied(String promotionType);

    /**
     * Forbids the given promotion type. After that, the given promotion type cannot be applied until
     * removal of the prohibition.
     *
     * @param promotionType The promotion type to be forbidden
     */
    void forbidPromotionType(String promotionType);

    /**
     * Checks if the given promotion type is forbidden to be applied
     * 
     * @param promotionType  the promotion type to check
     * @return true if the promotion type is forbidden, else false
     */
    boolean isPromotionTypeForbidden(String promotionType);

    /**
     * Adds a promotion type to the list of applied promotion types in the PromotionLineItemContainer.
     *
     * @param promotionType The promotion type to add
     */
    void addAppliedPromotionType(String promotionType);

    /**
     * Creates a collection which contains all PromotionProductLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return A collection which contains all PLI
     */
    Collection<PromotionProductLineItem> getProductLineItems(boolean isPricingEvaluation);

    /**
     * Creates a collection which contains all PromotionPaymentLineItems in the PromotionLineItemContainer.
     *
     * @return A collection which contains all PPLI
     */
    Collection<PromotionPaymentLineItem> getPaymentLineItems();

    /**
     * Creates a collection which contains all PromotionShippingLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return A collection which contains all SLI
     */
    Collection<PromotionShippingLineItem> getShippingLineItems(boolean isPricingEvaluation);

    /**
     * Returns the discounted order total amount of all ShippingPromotionLineItems in the PromotionLineItemContainer.
     *
     * @param isPricingEvaluation true if pricing result is used as evaluation basis, else false
     * @return The discounted order total amount of all ShippingPromotionLineItems
     */
    Money getDiscountedShippingOrderSubTotal(boolean isPricingEvaluation);

    /**
     * Adds an entry to a map of conditionIDs and quantities per conditionID which refers to how many ProductLineItems
     * are used per condition.
     *
     * @param conditionID The conditionID.
     * @param quantity    The quantity.
     */
    void addConditionIDQuantityMapping(String conditionID, Integer quantity);

    /**
     * Returns the PromotionShippingLineItem with the given ID.
     *
     * @param pliID The ID of the PromotionShippingLineItem which has to be returned.
     * @return The PromotionShippingLineItem with the given ID, or null
     */
    PromotionShippingLineItem getPromotionShippingLineItemByID(String pliID);

    /**
     * Adds a PromotionProductLineItem to the PromotionLineItemContainer.
     *
     * @param productLineItem The ProductLineItem.
     * @param pricingAmounts True if pricing result should be considered, else false
     */
    void addToPromotionProductLineItem(PromotionProductLineItem productLineItem, boolean pricingAmounts);

    /**
     * Returns an iterator which contains all PromotionProductLineItems in the PromotionLineItemContainer.
     *
     * @param pricingAmounts True if pricing result should be considered, else false
     * @return An iterator which contains all PLI.
     */
    Iterator<PromotionProductLineItem> createPromotionProductLineItemIterator(boolean pricingAmounts);

    /**
     * Returns the count of all PromotionProductLineItems in the PromotionLineItemContainer.
     *
     * @param pricingAmounts True if pricing result should be considered, else false
     * @return The count of all PLI .
     */
    int getPromotionProductLineItemCount(boolean pricingAmounts);

    /**
     * Returns the code for the promotion UUID parameter.
     *
     * @param promotionUUID The promotion UUID.
     * @return The code for the permotion UUID.
     */
    String getCodeForPromotionUUID(String promotionUUID);

    /**
     * Set the PromotionCodeMapping for the promotionUUID.
     */
    void setPromotionCodeMapping(Map<String, String> promotionCodeMapping);


    /**
     * Returns the the id of the PromotionLineItemContainer.
     *
     * @return the id of the PromotionLineItemContainer.
     */
    String getId();

    /**
     * Sets the the id of the PromotionLineItemContainer.
     */
    void setId(String pliContainerID);

    /**
     * Get the Map of conditionIDs and the cuantities used per conditionID.
     *
     * @return Map of conditionIDs and quantities used per conditionID.
     */
    Map<String, Integer> getConditionIDQuantityMapping();

    /**
     * Sets the map of conditionIDs and the cuantities used per conditionID.
     *
     * @param conditionIDQuantityMapping Map of conditionIDs and quantities used per conditionID.
     */
    void setConditionIDQuantityMapping(Map<String, Integer> conditionIDQuantityMapping);

    /**
     * Get the Collection of applied promotion types.
     *
     * @return The set of applied promotionTypes.
     */
    Collection<String> getAppliedPromotionTypes();

    /**
     * Sets the collection of applied promotion types.
     *
     * @param appliedPromotionTypes The set of applied promotionTypes.
     */
    void setAppliedPromotionTypes(Collection<String> appliedPromotionTypes);

    /**
     * Returns if AppliedPromotypeType is set or null.
     *
     * @return True if AppliedPromotypeType is null
     */
    boolean getAppliedPromotionTypesNull();

    /**
     * Sets if AppliedPromotypeType is to set or null.
     */
    void setAppliedPromotionTypesNull(boolean appliedPromotionTypesNull);

    /**
     * Returns a set of promotionTypes which can not be applied.
     *
     * @return The set of promotionTypes which can not be applied.
     */
    Collection<String> getForbiddenPromotionTypes();

    /**
     * Sets the set of promotionTypes which can not be applied.
     *
     * @param forbiddenPromotionTypes the set of promotionTypes
     */
    void setForbiddenPromotionTypes(Collection<String> forbiddenPromotionTypes);

    /**
     * Returns true if ForbiddenPromotionTypes is set or null.
     */
    boolean getForbiddenPromotionTypesNull();
    
    /**
     * Sets true if ForbiddenPromotionTypes is set or null.
     */
    void setForbiddenPromotionTypesNull(boolean forbiddenPromotionTypesNull);
    
    /**
     * Returns the computed order total amount.
     */
    ComputedMoneyItem getComputedOrderSubTotal();

    /**
     * Sets the computed order total amount.
     *
     * @param computedOrderSubTotal The computed amount of the order subtotal.
     */
    void setComputedOrderSubTotal(ComputedMoneyItem computedOrderSubTotal);

    /**
     * Returns the computed shipping order total amount.
     *
     * @return The shipping order total amount.
     */
    ComputedMoneyItem getComputedShippingSubTotal();

    /**
     * Sets the computed shipping order total amount.
     *
     * @param shippingSubTotal The shipping order total amount to set.
     */
    void setComputedShippingSubTotal(ComputedMoneyItem shippingSubTotal);

    /**
     * Checks if the PromotionLineItemContainer contains a ShippingLineItem whose
     * ID is equal to the ID of {@code shippingLineItem}.
     *
     * @param shippingLineItem The ShippingLineItem to check
     * @return True if shipping method is included, else false
     */
    boolean isInPromotionShippingLineItem(PromotionShippingLineItem shippingLineItem);

    /**
     * Returns the count of all PromotionShippingLineItems in the PromotionLineItemContainer.
     */
    int getPromotionShippingLineItemCount();

    /**
     * Returns an iterator which contains all PromotionShippingLineItems in the
     * PromotionLineItemContainer.
     */
    Iterator<PromotionShippingLineItem> createPromotionShippingLineItemIterator();

    /**
     * Adds a PromotionShippingLineItem to the PromotionLineItemContainer.
     */
    void addToPromotionShippingLineItem(PromotionShippingLineItem shippingLineItem);

    /**
     * Removes a PromotionShippingLineItem from the PromotionLineItemContainer.
     */
    void removeFromPromotionShippingLineItem(PromotionShippingLineItem shippingLineItem);
    
    /**
     * Checks if the PromotionLineItemContainer contains the given PaymentLineItem.
     *
     * @param paymentLineItem The PaymentLineItem to check
     * @return True if the payment line item is included, else false
     */
    boolean isInPromotionPaymentLineItem(PromotionPaymentLineItem paymentLineItem);

    /**
     * Returns the count of all ProductPromotionPaymentLineItems in the PromotionLineItemContainer.
     */
    int getPromotionPaymentLineItemCount();

    /**
     * Returns an iterator which contains all ProductPromotionPaymentLineItems in the PromotionLineItemContainer.
     */
    Iterator<PromotionPaymentLineItem> createPromotionPaymentLineItemIterator();

    /**
     * Adds a PromotionPaymentLineItem to the PromotionLineItemContainer.
     *
     * @param paymentPromotionLineItems The PromotionPaymentLineItem.
     */
    void addToPromotionPaymentLineItem(PromotionPaymentLineItem paymentPromotionLineItems);

    /**
     * Removes a PromotionPaymentLineItem from the PromotionLineItemContainer.
     */
    void removeFromPromotionPaymentLineItem(PromotionPaymentLineItem paymentPromotionLineItems);
    
    
}
