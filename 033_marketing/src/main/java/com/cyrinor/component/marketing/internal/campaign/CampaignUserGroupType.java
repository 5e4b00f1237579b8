package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.user.UserGroupType;

/**
 * {@link UserGroupType} for Campaigns user groups.
 * 
 */
public enum CampaignUserGroupType implements UserGroupType
{

    /**
     * Campaign user group type instance.
     * */
    INSTANCE;

    @Override
    public String getName()
    {
        // Stable type name stored on campaign user groups; changing it would stop existing groups
        // from matching.
        return "CAMPAIGN";
    }
}
