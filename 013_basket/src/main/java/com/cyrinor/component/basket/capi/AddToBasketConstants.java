package com.cyrinor.component.basket.capi;

/**
 * Defines mnemonics for return code from the product adding validation.
 */
public interface AddToBasketConstants
{
    /**
     * Specifies that the product has not been added to the basket because of some validation error.
     * 
     * @deprecated See {@link AddToBasketConstants#RETURN_NOT_ADDED}
     */
    @Deprecated
    public static final Integer PRODUCT_NOT_ADDED = Integer.valueOf(0);

    /**
     * Specifies that a requested maximum quantity of the product has completely been added to existing line item.
     * 
     * @deprecated See {@link AddToBasketConstants#RETURN_ADDED_TO_EXISTING_LINE_ITEM}
     */
    @Deprecated
    public static final Integer PRODUCT_ADDED_TO_EXISTING_LINE_ITEM = Integer.valueOf(1);

    /**
     * Specifies that a requested maximum quantity of the product has NOT completely been added to
     * the basket because of some validation while adding the quantity. The already existing product line item has been
     * extended with the given quantity though.
     * 
     * @deprecated See
     *             {@link AddToBasketConstants#RETURN_ADDED_TO_EXISTING_LINE_ITEM_WITH_ADJUSTED_QUANTITY}
     */
    @Deprecated
    public static final Integer PRODUCT_ADDED_TO_EXISTING_LINE_ITEM_WITH_ADJUSTED_QUANTITY = Integer.valueOf(2);

    /**
     * Specifies that a requested maximum quantity of the product has completely been added to a newly created line item.
     * 
     * @deprecated See {@link AddToBasketConstants#RETURN_ADDED_TO_NEW_LINE_ITEM}
     */
    @Deprecated
    public static final Integer PRODUCT_ADDED_TO_NEW_LINE_ITEM = Integer.valueOf(3);

    /**
     * Specifies that a requested maximum quantity of the product has NOT completely been added to
     * the basket because of some validation while adding the quantity. A new product line item has been
     * extended with the given adjusted quantity though.
     * 
     * @deprecated See {@link AddToBasketConstants#RETURN_ADDED_TO_NEW_LINE_ITEM_WITH_ADJUSTED_QUANTITY}
     */
    @Deprecated
    public static final Integer PRODUCT_ADDED_TO_NEW_LINE_ITEM_WITH_ADJUSTED_QUANTITY = Integer.valueOf(4);

    /**
     * Returned if the product has not been added to the basket because of some validation error.
     */
    public static final String RETURN_NOT_ADDED = "ProductNotAdded";

    /**
     * Returned if the product has been added to the basket but some errors happened during this operation. Such a
     * product is treated as unavailable but warnings are available.
     */
    public static final String RETURN_ADDED_WITH_ERRORS = "ProductAddedWithErrors";

    /**
     * Returned if a requested maximum quantity of the product has completely been added to existing line item.
     */
    public static final String RETURN_ADDED_TO_EXISTING_LINE_ITEM = "AddedToExistingLineItem";

    /**
     * Returned if a requested maximum quantity of the product has NOT completely been added to the basket because of
     * some validation while adding the quantity. The already existing product line item has been extended with the given
     * quantity though.
     */
    public static final String RETURN_ADDED_TO_EXISTING_LINE_ITEM_WITH_ADJUSTED_QUANTITY = "AddedToExistingLineItemWithAdjustedQuantity";

    /**
     * Returned if a requested maximum quantity of the product has completely been added to a newly created line item.
     */
    public static final String RETURN_ADDED_TO_NEW_LINE_ITEM = "AddedToNewLineItem";

    /**
     * Returned if a requested maximum quantity of the product has NOT completely been added to the basket because of
     * some validation while adding the quantity. A new product line item has been extended with the given adjusted
     * quantity though.
     */
    public static final String RETURN_ADDED_TO_NEW_LINE_ITEM_WITH_ADJUSTED_QUANTITY = "AddedToNewLineItemWithAdjustedQuantity";
}
