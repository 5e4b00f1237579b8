package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBOAccessibilityHandler;

import javax.inject.Inject;

/**
 * Default implementation of AccessibilityConditionHandler. It verifies if a Promotion is
 * available for the current application and if it is assigned to the current user.
 */
public class PromotionBOAccessibilityHandlerImpl implements PromotionBOAccessibilityHandler
{
    /**
     * The current application is read on each call through the provider, not fixed at injection
     * time.
     */
    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.promotion.capi.PromotionBOAccessibilityHandler#isAccessible(com.cyrinor.component.promotion.capi.PromotionBO)
     */
    @Override
    public boolean isAccessible(PromotionBO promotionBO)
    {
        // Checks run in order, and the first failure returns false. The debug message tells which
        // check rejected the promotion.
        if (!promotionBO.isAvailableForApplication(currentApplicationBOProvider.get()))
        {
            Logger.debug(this, "Promotion is not available for the current application.");
            return false;
        }
        // Only reached when the promotion is available for the current application.
        if (!promotionBO.isAssignedToCurrentUser())
        {
            Logger.debug(this, "Promotion is not assigned to the current user.");
            return false;
        }
        return true;
    }
}
