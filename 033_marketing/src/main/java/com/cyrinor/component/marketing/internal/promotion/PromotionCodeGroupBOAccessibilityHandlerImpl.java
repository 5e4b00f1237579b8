package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOAccessibilityHandler;

/**
 * Default implementation of {@link PromotionCodeGroupBOAccessibilityHandler}. The method validates if:
 * <ul>
 * <li>Promotion Code Group is assigned to the current application, unless it uses the promotion's applications
 * <li>Promotion Code Group is assigned to the current user, unless it uses the promotion's target groups
 * </ul>
 * If any of the above conditions fails, the Promotion Code Group is not considered as accessible.
 */
public class PromotionCodeGroupBOAccessibilityHandlerImpl implements PromotionCodeGroupBOAccessibilityHandler
{
    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Override
    public boolean isAccessible(PromotionCodeGroupBO promotionCodeGroupBO)
    {
        // The application check applies only when the group keeps its own applications. When it
        // uses the promotion's applications, it is left to the promotion.
        if (!promotionCodeGroupBO.isPromotionApplicationsUsed()
                        && !promotionCodeGroupBO.isAvailableForApplication(currentApplicationBOProvider.get()))
        {
            Logger.debug(this, "Promotion Code Group is not available for current application.");
            return false;
        }
        // The user check applies only when the group keeps its own target groups, not the
        // promotion's.
        if (!promotionCodeGroupBO.isPromotionTargetGroupsUsed() && !promotionCodeGroupBO.isAssignedToCurrentUser())
        {
            Logger.debug(this, "Promotion Code Group is not assigned for current user.");
            return false;
        }
        return true;
    }
}
