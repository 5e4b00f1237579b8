package com.cyrinor.component.promotion.capi;

/**
 * Determines whether a PromotionCodeGroupBO is active in the current context or not. In other words such checks like enabled, dates, budget related is done.
 * <p/>
 * This is the default implementation. There can be custom implementations registered with {@link PromotionHandlerFactory#registerHandler(Class, Object)}.
 * 
 * @see PromotionHandlerFactory
 */
public interface PromotionCodeGroupBOIsActiveHandler
{
    /**
     * Returns whether a promotion code group is active in the current context or not.
     * 
     * @param promotionCodeGroupBO
     *            The promotion BO to check
     * @return True if the promotion code group is active in the current context otherwise false.
     */
    boolean isActive(PromotionCodeGroupBO promotionCodeGroupBO);
}
