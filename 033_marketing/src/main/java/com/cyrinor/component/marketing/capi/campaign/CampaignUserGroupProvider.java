package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Set;

/**
 * Provides user groups used to check the restricted campaigns.
 *
 */
public interface CampaignUserGroupProvider
{
    /**
     * Returns the user groups used for campaign mapping.
     *
     * @return the users groups
     */
    Set<UserGroup> getCurrentUserGroups();
}
