package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.accessibility.PeriodCondition;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBOIsActiveHandler;

import java.util.Date;

import javax.inject.Inject;

/**
 * Default implementation of <class>PromotionBOIsActiveHandler</class> The method validates if the promotion is
 * enabled and, if configured, available. If the promotion has no campaign or does not use the campaign time frame,
 * the promotion's start and end date are evaluated against the evaluation date; otherwise no date check is made here.
 */
public class PromotionBOIsActiveHandlerImpl implements PromotionBOIsActiveHandler
{
    @Inject
    private PromotionConfiguration promotionConfiguration;

    @Inject
    private PeriodCondition periodCondition;

    @Override
    public boolean isActive(PromotionBO promotionBO)
    {
        // Checks run cheapest first, and any failure returns false with a debug message.
        if (!promotionBO.isEnabled())
        {
            Logger.debug(this, "Promotion is not enabled.");
            return false;
        }

        // Availability is checked only when the configuration asks to show available promotions
        // only.
        if (promotionConfiguration.showAvailablePromotionsOnly())
        {
            if (!promotionBO.isAvailable())
            {
                Logger.debug(this, "Promotion is not available.");
                return false;
            }
        }

        PromotionBOCampaignExtension campaignExtension = (PromotionBOCampaignExtension) promotionBO
                        .getExtension("Campaign");
        CampaignBO campaignBO = campaignExtension.getCampaignBO();
        // With a campaign time frame in use, no date check is made here.
        if (campaignBO == null || !campaignExtension.useCampaignTimeFrame())
        {
            Date startDate = promotionBO.getStartDate();
            Date endDate = promotionBO.getEndDate();
            // Dates are compared with the configured evaluation date, not necessarily the current
            // time.
            Date evaluationDate = promotionConfiguration.getEvaluationDate();

            if (!periodCondition.evaluate(startDate, endDate, evaluationDate))
            {
                Logger.debug(this,
                                "Period Condition for Promotion dates failed - Start date: {}, End date: {}, Evaluation date: {}",
                                startDate, endDate, evaluationDate);
                return false;
            }
        }

        return true;
    }
}
