package com.cyrinor.component.marketing.capi.promotion;

/**
 * Final with a private constructor, so the class only holds constants and can be neither
 * instantiated nor subclassed.
 */
public final class PromotionConstants
{
    /**
     * Constant for applying promotion for all currencies. No currency code will be defined for a promotion. Then the
     * promotion rebate is applied to any price regardless of the currency.
     */
    public static final String CURRENCY_ALL = "ALL";

    /** The key name of the custom attribute that contains the display name of a rebate. */
    public static final String CA_DISPLAYNAME = "displayName";

    /** Custom attribute to store the budget source id */
    public static final String CA_BUDGET_SOURCE = "BudgetSource";

    /**
     * private constructor intentionally left empty.
     */
    private PromotionConstants()
    {
        // not used
    }
}
