package com.cyrinor.component.basket.capi;

/**
 * Return, error and adjustment codes for changing a line item's quantity.
 */
public interface AdjustQuantityConstants
{
    /**
     * Quantity updated as requested.
     */
    public static final String RETURN_QUANTITY_UPDATED = "ReturnQuantityUpdated";
    /**
     * Quantity updated but changed from the request, for example clamped to the minimum or maximum
     * item quantity.
     */
    public static final String RETURN_QUANTITY_UPDATED_WITH_ADJUSTMENTS = "ReturnQuantityUpdatedWithAdjustments";
    /**
     * The line item was removed instead of updated.
     */
    public static final String RETURN_LINE_ITEM_REMOVED = "LineItemRemoved";
 
    /**
     * Requested quantity is negative.
     */
    public static final String ERROR_NEGATIVE_QUANTITY = "NegativeQuantity";

    /**
     * Requested quantity exceeds maximum item quantity. Requested quantity has been adjusted to maximum
     * value. It can be 0 if maximum quantity for the product will be exceeded.
     */
    public static final String ADJUSTMENT_MAX_ITEM_QUANTITY_EXCEEDED = "MaxItemQuantityExceeded";

    /**
     * Requested quantity subceeds minimum item quantity. Requested quantity has been adjusted to minimum
     * value. It can be 0 if minimum quantity for the product will be subceeded.
     */
    public static final String ADJUSTMENT_MIN_ITEM_QUANTITY_EXCEEDED = "MinItemQuantityExceeded";
}
