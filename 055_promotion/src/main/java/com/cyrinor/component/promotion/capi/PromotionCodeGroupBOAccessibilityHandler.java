package com.cyrinor.component.promotion.capi;

/**
 * Determines whether a PromotionCodeGroupBO is accessible in the current context or not. In other words the handler checks if the user is authorized and if the advanced settings allow it
 * to be used.<br>
 * This is the default implementation. There can be custom implementations registered with {@link PromotionHandlerFactory#registerHandler(Class, Object)}.
 * 
 * @see PromotionHandlerFactory
 */
public interface PromotionCodeGroupBOAccessibilityHandler
{
    /**
     * Returns whether a promotion code group is accessible in the current context or not.
     * 
     * @param promotionCodeGroupBO
     *            The promotion BO to check.
     * @return True if the promotion code group is accessible in the current context otherwise false.
     */
    boolean isAccessible(PromotionCodeGroupBO promotionCodeGroupBO);
}
