package com.cyrinor.component.basket.capi;

/**
 * Interface represent all constants related to the basket flow.
 *
 */
public interface RemoveFromBasketConstants
{
    /**
     * Status, if LineItem was not removed.
     */
    @Deprecated
    public static final Integer LINE_ITEM_NOT_REMOVED = 0;

    /**
     * Status, if LineItem was removed.
     */
    @Deprecated
    public static final Integer LINE_ITEM_REMOVED = 1;

    /**
     * Events ReturnCode.
     */
    public static final String RETURN_LINE_ITEM_REMOVED = "LineItemRemoved";
    /**
     * Return code for a removal that went through but reported errors along the way.
     */
    public static final String RETURN_LINE_ITEM_REMOVED_WITH_ERRORS = "LineItemRemovedWithErrors";
    /**
     * Return code for a line item that was not removed. These String codes sit beside the
     * deprecated Integer constants above.
     */
    public static final String RETURN_LINE_ITEM_NOT_REMOVED = "LineItemNotRemoved";
}
