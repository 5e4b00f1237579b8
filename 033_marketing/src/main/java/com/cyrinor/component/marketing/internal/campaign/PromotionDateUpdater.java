package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Date;

public class PromotionDateUpdater
{
    /**
    * Sets the promotion start date to the campaign start date if the promotion startDate is after the campaign endDate
    * or before the campaign startDate
    */
    public void setPromotionStartDate(final Date campaignStartDate, final Date campaignEndDate,
                    final Collection<Promotion> promotions)
    {
        // An empty collection returns at once; a null collection is not handled and fails on
        // isEmpty.
        if(promotions.isEmpty())
        {
            return;
        }
        for(final Promotion promotion : promotions)
        {
            // A start date after the campaign end is moved to the campaign start, so the second
            // check below then finds it in range and leaves it.
            if(promotion.getStartDate().after(campaignEndDate))
            {
                promotion.setStartDate(campaignStartDate);
            }
            // Checked after the first adjustment, so a date already moved to the campaign start is
            // not before it and stays unchanged.
            if(promotion.getStartDate().before(campaignStartDate))
            {
                promotion.setStartDate(campaignStartDate);
            }
        }
    }
    /**
     * Sets the promotion end date to the campaign end date if the promotion endDate is before the campaign startDate
     * or after the campaignEndDate
     */
    public void setPromotionEndDate(final Date campaignStartDate, final Date campaignEndDate,
                    final Collection<Promotion> promotions)
    {
        for (final Promotion promotion : promotions)
        {
            // An end date before the campaign start is moved to the campaign end, not the campaign
            // start, so the promotion covers the whole campaign.
            if (promotion.getEndDate().before(campaignStartDate))
            {
                promotion.setEndDate(campaignEndDate);
            }
            // Runs after the first check; a date already set to the campaign end is not after it,
            // so it is left alone.
            if (promotion.getEndDate().after(campaignEndDate))
            {
                promotion.setEndDate(campaignEndDate);
            }
        }
    }
}
