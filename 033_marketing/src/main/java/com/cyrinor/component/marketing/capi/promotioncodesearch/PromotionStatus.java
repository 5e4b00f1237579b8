package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.google.common.annotations.Beta;
import com.cyrinor.beehive.core.capi.currency.Currency;

import java.util.Collection;
import java.util.Date;

/**
 * Contains information about status for a promotion.
 */
@Beta
public interface PromotionStatus
{
    /**
     * Returns the start date of the promotion.
     *
     * @return the start date of the promotion
     */
    Date getStartDate();

    /**
     * Returns if the start date of the promotion is in the future.
     *
     * @return if the start date of the promotion is in the future
     */
    boolean isStartDateError();

    /**
     * Returns the last end date of the promotion.
     *
     * @return the last end date of the promotion
     */
    Date getEndDate();

    /**
     * Returns if the end date of the promotion is in the past.
     *
     * @return if the end date of the promotion is in the past
     */
    boolean isEndDateError();

    /**
     * Returns if current time is in start and end date of this promotion.
     *
     * @return if current time is in start and end date of this promotion
     */
    boolean isCampaignTime();

    /**
     * Returns the name of the promotion.
     *
     * @return the name of the promotion
     */
    String getPromotionName();

    /**
     * Returns the UUID of the promotion.
     *
     * @return the UUID of the promotion
     */
    String getPromotionUUID();

    /**
     * Returns the currency of the promotion.
     *
     * @return the currency of the promotion.
     */
    Currency getPromotionCurrency();

    /**
     * Returns true if the promotion is assigned via promotion code rule or excluded.
     *
     * @return true if the promotion is assigned via promotion code rule or excluded
     */
    boolean getStatus();

    /**
     * Returns an object with campaign information to this promotion.
     *
     * @return an object with campaign information to this promotion
     */
    CampaignStatus getCampaignStatus();

    /**
     * Returns a collection of applications which are assigned to the promotion.
     *
     * @return a collection of applications which are assigned to the promotion
     */
    Collection<String> getApplications();

    /**
     * Returns true if the promotion is enabled.
     *
     * @return true if the promotion is enabled
     */
    boolean isEnabled();

    /**
     * Returns true if the promotion is assigned to a user.
     *
     * @return true if the promotion is assigned to a user
     */
    boolean isAssignedToUser();

    /**
     * Returns true if the promotion campaign has target groups.
     *
     * @return true if the promotion campaign has target groups
     */
    boolean isCampaignTargetGroupsUsed();

    /**
     * Returns true if the promotion campaign has the basket's user a target group.
     *
     * @return true if the promotion campaign has the basket's user a target group
     */
    boolean isTargetGroup();

    /**
     * Returns the orders where the promotion was redeemed.
     *
     * @return the orders where the promotion was redeemed
     */
    Collection<PromotionCodeOrderInformation> getPromotionCodeOrderInformations();

}
