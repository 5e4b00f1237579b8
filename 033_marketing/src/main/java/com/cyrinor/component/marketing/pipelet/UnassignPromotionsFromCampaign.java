/*
 * For each promotion of the dictionary's campaign, turns the promotion off and stops it from using
 * the campaign's time frame and target group. It then removes the campaign's target group from the
 * promotion's target group through the injected rebate manager.
 */
package com.cyrinor.component.marketing.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * Unassigns all promotions of an campaign.
 * 
 * Expects the following pipeline dictionary entries:
 * <ul>
 * <li>Campaign (mandatory)</li>
 * </ul>
 * 
 */
public class UnassignPromotionsFromCampaign extends Pipelet
{
    @Inject
    private RebateMgr rebateMgr;

    public int execute(PipelineDictionary aPipelineDictionary)
                    throws PipeletExecutionException
    {
        Campaign campaign = (Campaign)aPipelineDictionary.get("Campaign");
        // The target group is read once, before the loop, so the same group is removed from every
        // promotion.
        final UserGroup userGroup = campaign.getTargetGroup();

        campaign.getPromotions().forEach(promotion -> {
            promotion.setEnabled(Boolean.FALSE);
            promotion.setUseCampaignTimeFrame(Boolean.FALSE);
            promotion.setUseCampaignTargetGroup(Boolean.FALSE);
            rebateMgr.removeUserGroupFromPromotionTargetGroup(promotion, userGroup);
        });
        return PIPELET_NEXT;
    }
}
