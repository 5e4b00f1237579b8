package com.cyrinor.component.promotion.capi;

/**
 * Determines whether a PromotionCodeBO is active in the current context or not. In other words such checks like enabled, dates, budget related is done.
 * <p/>
 * This is the default implementation. There can be custom implementations registered with {@link PromotionHandlerFactory#registerHandler(Class, Object)}.
 * 
 * @see PromotionHandlerFactory
 */
public interface PromotionCodeBOIsActiveHandler
{
    /**
     * Returns whether a promotion is active in the current context or not.
     * 
     * @param promotionCodeBO
     *            The promotion BO to check
     * @return True if the promotion is active in the current context otherwise false.
     */
    boolean isActive(PromotionCodeBO promotionCodeBO);
}
