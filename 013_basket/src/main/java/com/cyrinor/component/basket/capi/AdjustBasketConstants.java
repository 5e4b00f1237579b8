/*
 * Holds the string return codes that basket adjustment reports for a line item: not updated,
 * updated with errors, or updated.
 */
package com.cyrinor.component.basket.capi;

/**
 * Constants for basket adjustment
 */
public interface AdjustBasketConstants
{
    public static final String RETURN_LINE_ITEM_NOT_UPDATED = "LineItemNotUpdated";
    public static final String RETURN_LINE_ITEM_UPDATED_WITH_ERRORS = "LineItemUpdatedWithErrors";
    public static final String RETURN_LINE_ITEM_UPDATED = "LineItemUpdated";
}
