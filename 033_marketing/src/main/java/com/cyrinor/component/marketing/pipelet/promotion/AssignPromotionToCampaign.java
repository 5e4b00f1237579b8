/*
 * Binds a promotion to a campaign, or detaches it when no campaign is given, and sets the
 * promotion's enabled state and campaign flags to match.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

public class AssignPromotionToCampaign extends Pipelet
{

	public static final String DN_PROMOTION = "Promotion";
	public static final String DN_CAMPAIGN = "Campaign";

	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
		Campaign campaign = (Campaign) dict.getOptional(DN_CAMPAIGN);

		// Without a campaign the promotion is disabled, stops using the campaign target group and
		// time frame, and its campaign reference is set to null.
		if (campaign == null)
		{
			promotion.setUseCampaignTargetGroup(false);
			promotion.setUseCampaignTimeFrame(false);
			promotion.setEnabled(false);
			promotion.setCampaign(campaign);
		}
		else
		{
			promotion.setCampaign(campaign);
			// The promotion takes over the campaign's current enabled state instead of keeping its
			// own.
			promotion.setEnabled(campaign.isEnabled());
			promotion.setUseCampaignTargetGroup(true);
			// the timeframe is always the campaign timeframe
			campaign.setStartDate(campaign.getStartDate());
			campaign.setEndDate(campaign.getEndDate());
		}

		return PIPELET_NEXT;
	}

}
