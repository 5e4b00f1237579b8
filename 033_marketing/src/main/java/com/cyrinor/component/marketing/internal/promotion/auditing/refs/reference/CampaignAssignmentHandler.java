/*
 * Links user groups to campaigns for audit messages. A group whose ID starts with the campaign
 * prefix counts as campaign-owned. getBO, getBORef and addDescriptionParameters all resolve the
 * campaign through getCampaign. That method strips the prefix to get a campaign key and loads the
 * campaign through the campaign factory. If no campaign matches, it searches the group's parents
 * and throws IllegalArgumentException when nothing resolves.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOFactory;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOKey;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditCampaignRef;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handler for user groups related to a campaign.
 */
public class CampaignAssignmentHandler implements UserGroupAuditMessageProducerTypeHandler
{

    /**
     * The rest of a group ID after this prefix is used as the campaign key; for example, ID
     * "CAMPAIGN_42" gives key "42".
     */
    private static final String CAMPAIGN_USERGROUP_PREFIX = "CAMPAIGN_";

    /**
     * Injected; getCampaign uses it only to iterate a group's parent groups.
     */
    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public String getTypeID()
    {
        return "campaign";
    }

    @Override
    public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
    {
        // Checks only the prefix, not whether a campaign with that key exists, so getBO can still
        // throw for a group accepted here.
        return userGroup.getID().startsWith(CAMPAIGN_USERGROUP_PREFIX);
    }

    @Override
    public Object getBO(UserGroupPO userGroup) throws IllegalArgumentException
    {
        // Never returns null; an unresolvable group ends in IllegalArgumentException from
        // getCampaign.
        return getCampaign(userGroup);
    }

    @Override
    public AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException
    {
        return new AuditCampaignRef(getCampaign(userGroup));
    }

    @Override
    public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup)
                    throws IllegalArgumentException
    {
        Campaign campaign = getCampaign(userGroup);
        // Stores the campaign's display name in the lead locale under "Name", replacing any value
        // already under that key.
        targetMap.put("Name",
                      campaign.getDisplayName(NamingMgr.getManager(LocaleMgr.class).getLeadLocale()));
    }

    private Campaign getCampaign(UserGroup userGroup) throws IllegalArgumentException
    {
        // The factory is looked up again on every call, including each recursive call for a
        // parent.
        CampaignPOFactory campaignFactory = (CampaignPOFactory)NamingMgr.getInstance().lookupFactory(CampaignPO.class);
        Campaign campaign = null;
        // A group without the prefix skips the direct lookup and goes straight to its parents.
        if (userGroup.getID().startsWith(CAMPAIGN_USERGROUP_PREFIX))
        {
            // The prefix is 9 characters long, so substring(9) keeps everything after "CAMPAIGN_".
            String campaignUUID = userGroup.getID().substring(CAMPAIGN_USERGROUP_PREFIX.length());
            campaign = campaignFactory.getObjectByPrimaryKey(new CampaignPOKey(campaignUUID));
            // A null result means no campaign has this key; the search then continues with the
            // parent groups instead of failing.
            if (campaign != null)
            {
                return campaign;
            }
        }
        // Parents are tried in iterator order, and the first one that resolves to a campaign is
        // returned.
        Iterator<UserGroup> parents = userGroupMgr.createParentUserGroupsIterator(userGroup);
        while (parents.hasNext())
        {
            UserGroup parent = parents.next();
            campaign = getCampaign(parent);
            if (campaign != null)
            {
                return campaign;
            }
        }
        // Reached when neither the group's own key nor any parent yields a campaign, including a
        // group with no parents.
        throw new IllegalArgumentException("User group not releated to a campaign.");
    }

}
