/*
 * Decides whether a campaign business object may be accessed, granting access only when the
 * campaign reports itself assigned to the current user and logging a debug message when it is
 * denied.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOAccessibilityHandler;

/**
 * BO accessibility handler implementation for campaigns.
 *
 */
public class CampaignBOAccessibilityHandlerImpl implements CampaignBOAccessibilityHandler
{
    
    /**
     * @see com.cyrinor.component.marketing.capi.campaign.CampaignBOAccessibilityHandler#isAccessible(com.cyrinor.component.marketing.capi.campaign.CampaignBO)
     */
    @Override
    public boolean isAccessible(CampaignBO aCampaignBO)
    {
        // check if campaign is assigned to the current user
        boolean result = aCampaignBO.isAssignedToCurrentUser();
        // A denial is only logged here; the false result is still returned below.
        if (!result)
        {
            Logger.debug(this, "Campaign is not assigned to the current user.");
        }
        
        return result;
    }

}
