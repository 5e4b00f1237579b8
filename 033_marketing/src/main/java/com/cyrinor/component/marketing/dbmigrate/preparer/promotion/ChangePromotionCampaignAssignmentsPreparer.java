/*
 * Moves promotions from segment membership to a direct campaign link. Run through migrate(), it
 * loads every promotion and walks the child user groups of each promotion's target group. Each
 * child group whose ID names an existing campaign is handed to migrateAssignment, which links the
 * promotion to that campaign and adjusts its target group. Campaigns found by ID are kept in
 * campaignCache for the life of the instance, so a campaign shared by many promotions is loaded
 * once. init() must run before the helpers, because they use the fields it sets.
 */
package com.cyrinor.component.marketing.dbmigrate.preparer.promotion;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOFactory;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ChangePromotionCampaignAssignmentsPreparer extends Preparer
{
    /**
     * Resolved by init() at the start of each migrate() call; null until then.
     */
    RebateMgr rebateMgr;
    PromotionPOFactory promoFactory;
    CampaignPOFactory campaignFactory;
    /**
     * Maps a user group ID to its campaign; only hits are stored, so an ID with no campaign is
     * looked up again each time it appears.
     */
    HashMap<String, Campaign> campaignCache = new HashMap<String, Campaign>();

    private void init()
    {
        rebateMgr = NamingMgr.getManager(RebateMgr.class);
        promoFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        campaignFactory = (CampaignPOFactory) NamingMgr.getInstance().lookupFactory(CampaignPO.class);
    }

    @Override
    public boolean migrate()
    {
        // Fills the manager and factory fields that getCampaign and migrateAssignment rely on.
        init();
        Collection<PromotionPO> allPromotions = promoFactory.getAllObjects();
        for (Promotion promotion : allPromotions)
        {
            for (UserGroup ug : getChildUserGroups(promotion))
            {
                // Child groups whose ID does not follow the campaign naming pattern, or whose
                // campaign no longer exists, yield null and are left untouched.
                Campaign campaign = getCampaign(ug);
                if (campaign != null)
                {
                    migrateAssignment(promotion, campaign);
                }
            }
        }
        return true;
    }

    private void migrateAssignment(Promotion promotion, Campaign campaign)
    {
        // remove the customer-segment from the promotion target group
        UserGroup campaignGroup = campaign.getTargetGroup();
        // The campaign's target group is always removed first, so it is only present afterwards
        // when useCampaignTargetGroup is true.
        rebateMgr.removeUserGroupFromPromotionTargetGroup(promotion, campaignGroup);

        // remember promotion flags
        boolean useCampaignTargetGroup = promotion.isUseCampaignTargetGroup();
        // Both flags are read before setCampaign and written back after it, so they end with the
        // values they had before the link, whatever setCampaign does to them.
        boolean useCampaignTimeFrame = promotion.isUseCampaignTimeFrame();
        promotion.setCampaign(campaign);
        // and set flags back
        promotion.setUseCampaignTargetGroup(useCampaignTargetGroup);
        promotion.setUseCampaignTimeFrame(useCampaignTimeFrame);

        // and add the customer-segment to the promotion target group again if useCampaignTargetGroup is set
        if (promotion.isUseCampaignTargetGroup())
            rebateMgr.addUserGroupToPromotionTargetGroup(promotion, campaignGroup);

    }

    @Override
    public boolean prepare()
    {
        // The work happens only in migrate(); a fresh preparation has nothing to convert.
        return true;
    }
    
    private Campaign getCampaign(UserGroup ug)
    {
        Campaign campaign = campaignCache.get(ug.getID());
        if (campaign == null)
        {
            // check if ug has campaign pattern
            String[] parts = ug.getID().split("_");
            // A group ID qualifies only when splitting on "_" gives exactly two parts and the
            // first is "campaign" in any case: "Campaign_42" looks up key "42", while
            // "campaign_a_b" gives three parts and is skipped.
            if ((parts.length == 2) && (parts[0].equalsIgnoreCase("campaign")))
            {
                // get the campaign corresponding to this ug
                campaign = campaignFactory.getObjectByPrimaryKey(new CampaignPOKey(parts[1]));
                if (campaign != null)
                {
                    campaignCache.put(ug.getID(), campaign);
                }
            }
        }
        return campaign;
    }

    /**
     * Get a collection of child user groups from the target group of the promotion
     * 
     * @param promotion promotion
     * @return collection
     */
    private Collection<UserGroup> getChildUserGroups(Promotion promotion)
    {
        // Looked up on every call, unlike the fields set in init().
        UserGroupMgr ugMgr = NamingMgr.getManager(UserGroupMgr.class);
        Iterator<UserGroup> childGroupsIterator = ugMgr
                        .createChildUserGroupsIterator(promotion.getTargetGroup());
        return Iterators.createCollection(childGroupsIterator);
    }
}
