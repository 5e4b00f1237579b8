/*
 * Decides whether a promotion has expired by comparing an end date with the current business date
 * of the application stored in the promotion's context. The end date comes from the assigned
 * campaign when the promotion uses the campaign time frame, and from the promotion otherwise.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.accessibility.PeriodCondition;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBODateTimeExtension;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBOHasExpiredHandler;

import java.util.Date;

import javax.inject.Inject;

/**
 * Default implementation of <class>PromotionBOHasExpiredHandler</class> The method marks the promotion as expired if
 * the end date retrieved is before current business date
 */
@Deprecated
public class PromotionBOHasExpiredHandlerImpl implements PromotionBOHasExpiredHandler
{
    /**
     * When the injector builds this handler, field injection replaces the default instance created
     * here.
     */
    @Inject
    private PeriodCondition dateAccessibilityCondition = new PeriodCondition();

    @Override
    public boolean hasExpired(PromotionBO promotion)
    {
        // is campaign enabled?
        PromotionBOCampaignExtension campaignExtension =
                        (PromotionBOCampaignExtension) promotion.getExtension("Campaign");

        CampaignBO campaign = campaignExtension.getCampaignBO();

        // A disabled campaign makes the promotion count as not expired, whatever its dates.
        if (campaign != null && !campaign.isEnabled())
        {
            return false;
        }

        // The null check stops the next line from calling getEndDate on a missing campaign;
        // without a campaign the promotion's own end date is used even if the flag is set.
        boolean useCampaignTimeFrame = campaign != null && campaignExtension.useCampaignTimeFrame();
        Date endDate = useCampaignTimeFrame ? campaign.getEndDate() : promotion.getEndDate();
        Date currentDate = getCurrentDate(promotion.getContext());

        // The end date is passed as the period start with a null period end; a missing end date
        // always counts as not expired.
        if (endDate == null || !dateAccessibilityCondition.evaluate(endDate, null, currentDate))
        {
            return false;
        }

        return true;
    }

    private Date getCurrentDate(BusinessObjectContext boContext)
    {
        ApplicationBO application = (ApplicationBO) boContext.getVariable("CurrentApplicationBO");
        ApplicationBODateTimeExtension dateTimeExtension = (ApplicationBODateTimeExtension) application
                        .getExtension("DateTime");
        return dateTimeExtension.getCurrentDate();
    }
}
