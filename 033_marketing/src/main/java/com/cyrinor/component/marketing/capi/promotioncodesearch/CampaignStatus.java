package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.google.common.annotations.Beta;

import java.util.Date;

/**
 * Contains information about status for a promotion campaign
 */
@Beta
public interface CampaignStatus
{
    /**
     * Returns true if this promotion campaign is active for the current user.
     *
     * @return true if this promotion campaign is active for the current user
     */
    boolean getStatus();

    /**
     * Returns the name of the campaign.
     *
     * @return the name of the campaign
     */
    String getCampaignName();

    /**
     * Returns the UUID of the campaign.
     *
     * @return the UUID of the campaign
     */
    String getCampaignUUID();

    /**
     * Checks if is enabled.
     *
     * @return true, if the campaign is enabled
     */
    boolean isEnabled();

    /**
     * Returns the start date of the campaign.
     *
     * @return the start date of the campaign
     */
    Date getStartDate();

    /**
     * Returns if the start date of the campaign is in the future.
     *
     * @return if the start date of the campaign is in the future
     */
    boolean isStartDateError();

    /**
     * Returns the end date of the campaign.
     *
     * @return the end date of the campaign
     */
    Date getEndDate();

    /**
     * Returns if the end date of the campaign is in the past.
     *
     * @return if the end date of the campaign is in the past
     */
    boolean isEndDateError();

    /**
     * Returns if the campaign is assigned to current user.
     *
     * @return if the campaign is assigned to current user
     */
    boolean isAssignedToUser();

    /**
     * Returns if the campaign is assigned to customer target group.
     *
     * @return if the campaign is assigned to customer target group
     */
    boolean isTargetGroup();
}
