/*
 * Decides whether a campaign is active in two steps: a disabled campaign is inactive at once, and
 * otherwise its start and end dates are checked against the evaluation date from the promotion
 * configuration by the injected period condition. Each failing step logs a debug message and
 * returns false.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.businessobject.capi.accessibility.PeriodCondition;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOIsActiveHandler;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;

import java.util.Date;

import javax.inject.Inject;

/**
 * BO active handler implementation for campaigns.
 *
 */
public class CampaignBOIsActiveHandlerImpl implements CampaignBOIsActiveHandler
{
    
    @Inject
    private PromotionConfiguration promotionConfiguration;
    
    @Inject
    private PeriodCondition periodCondition;
    
    /**
     * @see com.cyrinor.component.marketing.capi.campaign.CampaignBOIsActiveHandler#isActive(com.cyrinor.component.marketing.capi.campaign.CampaignBO)
     */
    @Override
    public boolean isActive(CampaignBO aCampaignBO)
    {
        // The enabled check runs first, so the dates and the evaluation date are never read for a
        // disabled campaign.
        if (!aCampaignBO.isEnabled())
        {
            Logger.debug(this, "Campaign is not enabled.");
            return false;
        }
        
        // check if the evaluation date is inside of period
        Date startDate = aCampaignBO.getStartDate();
        Date endDate = aCampaignBO.getEndDate();
        Date evaluationDate = promotionConfiguration.getEvaluationDate();
        
        // Start and end dates are passed as read, so null dates are left to the period condition
        // to handle.
        if (!periodCondition.evaluate(startDate, endDate, evaluationDate))
        {
            Logger.debug(this, "Period Condition for Campaign dates failed - Start date: {}, End date: {}, Evaluation date: {}",
                            startDate, endDate, evaluationDate);
            return false;
        }
        
        return true;
    }

}
