package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

/**
 * Contains all {@link ComputedItem} constants used for the promotion calculation.
 */
public class PromotionCalculationConstants
{
    /**
     * Key of the collecting item which serves as a repository for the {@link ComputedDiscountItem}s.
     */
    public static final String COMPUTED_DISCOUNT_ITEM = "Discounts"; //$NON-NLS-1$

    /**
    * Key of single line item {@link ComputedCurrencyItem}, holding the applied discount for a single line item.
    */
    public static final String COMPUTED_SINGLE_LI_DISCOUNT_VALUE = "Discount_Value_LI_Single"; //$NON-NLS-1$

    /**
     * This value is used for all promotions that do not have a target of the line item price itself (like order, shipping)
     * Key of line item {@link ComputedCurrencyItem}, holding the applied discount of an order for a single line item.
     * <p>
     * The computation dependency depending on this item is {@link ComputeDependencies#DEPENDENCY_OTHER}, because as soon
     * the promotion evaluation ends the calculation of the {@link ComputedCollectingCurrencyItem} needs to be triggered with
     * the values from this line item container. This ensures that the discounts are taken in the order total
     * </p>
     */
    public static final String COMPUTED_TOTAL_LI_DISCOUNT_VALUE = "Discount_Value_LI_Total"; //$NON-NLS-1$

    /**
     * This item holds for each line the new target price.
     */
    public static final String COMPUTED_SINGLE_LI_TARGET_PRICE = "Discount_TargetPrice_LI_Single"; //$NON-NLS-1$

    /**
     * Key of line item {@link ComputedCurrencyItem}, holding the total discount of the whole order
     * <p>
     * The computation dependency depending on this item is {@link ComputeDependencies#DEPENDENCY_OTHER}, because as soon
     * the promotion evaluation ends the calculation of the {@link ComputedCollectingCurrencyItem} needs to be triggered with
     * the values from this line item container. This ensures that the discounts are taken in the order total
     * </p>
     */
    public static final String COMPUTED_ORDER_DISCOUNT_VALUE = "Discount_Value_Order"; //$NON-NLS-1$

    /**
     * Key of line item {@link ComputedQuantityItem}, holding the total percentage discount.
     * <p>
     * The computation dependency depending on this item is {@link ComputeDependencies#DEPENDENCY_OTHER}, because as soon
     * the promotion evaluation ends the calculation of the percentage discount item needs to be triggered with the values
     * from this line item container.
     * </p>
     */
    public static final String COMPUTED_PERCENTAGE_DISCOUNT = "Discount_Percentage"; //$NON-NLS-1$

    /**
     * Key of line item {@link ComputedQuantityItem}, holding the total quantity discount.
     * <p>
     * The computation dependency depending on this item is {@link ComputeDependencies#DEPENDENCY_OTHER}, because as soon
     * the promotion evaluation ends the calculation of the {@link ComputedCollectingQuantityItem} needs to be triggered
     * with the values from this line item container. This ensures that the discounts are taken in the order total.
     * </p>
     */
    public static final String COMPUTED_QUANTITY_DISCOUNT = "Discount_Quantity"; //$NON-NLS-1$

    /**
     * Id of {@link ComputedItem} holding the line item to add as bonus product
     */
    public static final String COMPUTED_BONUS_PRODUCT = "Discount_Bonus_Product"; //$NON-NLS-1$

    /**
     * private constructor, class is entirely static do not create it!
     */
    private PromotionCalculationConstants()
    {
        // The private constructor keeps this class a holder of key strings only. Each key is
        // matched by its text, so changing a value, rather than a constant name, changes which
        // computed item it addresses.
        super();
    }
}
