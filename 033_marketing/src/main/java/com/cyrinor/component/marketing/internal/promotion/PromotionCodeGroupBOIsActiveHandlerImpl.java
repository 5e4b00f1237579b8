package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.accessibility.PeriodCondition;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBOIsActiveHandler;

import java.util.Date;

/**
 * Default implementation of {@link PromotionCodeGroupBOIsActiveHandler}. The method validates if the group is enabled
 * and whether the start/end date are taken from this group or from the promotion.
 * <ul>
 * <li>Use code group's dates so codes are valid from group start date to group end date
 * <li>Use the promotion's time frame so the group's dates are not checked here
 * </ul>
 */
public class PromotionCodeGroupBOIsActiveHandlerImpl implements PromotionCodeGroupBOIsActiveHandler
{
    @Inject
    private PromotionConfiguration promotionConfiguration;
    @Inject
    private PeriodCondition periodCondition;

    @Override
    public boolean isActive(PromotionCodeGroupBO promotionCodeGroupBO)
    {
        // A disabled group is inactive whatever its dates are.
        if (!promotionCodeGroupBO.isEnabled())
        {
            Logger.debug(this, "Promotion Code Group is not enabled");
            return false;
        }
        // When the group uses the promotion time, its own dates are ignored here and the
        // promotion's checks decide.
        if (!promotionCodeGroupBO.isUsePromotionTime())
        {
            Date startDate = promotionCodeGroupBO.getStartDate();
            Date endDate = promotionCodeGroupBO.getEndDate();
            // Group dates are compared with the configured evaluation date, not necessarily the
            // current time.
            Date evaluationDate = promotionConfiguration.getEvaluationDate();

            if (!periodCondition.evaluate(startDate, endDate, evaluationDate))
            {
                Logger.debug(this,
                                "Period Condition for Promotion Code group dates failed - Start date: {}, End date: {}, Evaluation date: {}",
                                startDate, endDate, evaluationDate);
                return false;
            }
        }

        return true;
    }
}
