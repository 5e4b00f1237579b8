package com.cyrinor.component.promotion.capi;

/**
 * Determines whether a PromotionBO is accessible in the current context or not. In other words the handler checks
 * if the user is authorized and if the advanced settings allow it to be used.<br>
 *
 * This is the default implementation. There can be custom implementations registered with
 * {@link PromotionHandlerFactory#registerHandler(Class, Object)}.
 *
 * @see PromotionHandlerFactory
 */
public interface PromotionBOAccessibilityHandler
{
    /**
     * Returns whether a promotion is accessible in the current context or not.
     *
     * @param promotionBO The promotion BO to check.
     * @return True if the promotion is accessible in the current context otherwise false.
     */
    boolean isAccessible(PromotionBO promotionBO);
}
