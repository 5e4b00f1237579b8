package com.cyrinor.component.promotion.capi;

/**
 * Returns whether a PromotionBO has expired or not. <br>
 * If a promotion has expired and is disabled, it can't be re-enabled.
 * <p>
 * This is the default implementation. There can be custom implementations registered with
 * {@link PromotionHandlerFactory#registerHandler(Class, Object)}.
 *
 * @see PromotionHandlerFactory
 * @deprecated no replacement
 */
@Deprecated
public interface PromotionBOHasExpiredHandler
{
    /**
     * Returns whether a promotion has expired or not.
     * <p>
     * In contrast to method {@code isActive}, it does not check for rules or budget to be
     * satisfied or if the user is authorized (TargetGroup).
     *
     * @param promotionBO The promotion BO to check.
     * @return True if promotion has expired otherwise false.
     */
    boolean hasExpired(PromotionBO promotionBO);
}
