package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.google.common.annotations.Beta;

import java.util.Collection;
import java.util.Date;

/**
 * Interface to get the status for a bundle of promotion codes.
 */
@Beta
public interface PromotionCodeGroupStatus
{
    /**
     * Returns true if a bundle of promotion codes is enabled.
     *
     * @return true if a bundle of promotion codes is enabled
     */
    boolean isEnabled();

    /**
     * Returns true if the bundle of promotion codes is currently useable.
     *
     * @return true if the bundle of promotion codes is currently useable
     */
    boolean isPromotionTime();

    /**
     * Returns false if the current application has not the bundle of promotion codes assigned.
     *
     * @return false if the current application has not the bundle of promotion codes assigned
     */
    boolean isPromotionApplications();

    /**
     * Returns the name of the bundle of promotion codes.
     *
     * @return the name of the bundle of promotion codes
     */
    String getPromotionCodeGroupName();

    /**
     * Returns the ID of the bundle of promotion codes.
     *
     * @return the ID of the bundle of promotion codes
     */
    String getPromotionCodeGroupID();

    /**
     * Returns the start date of the bundle promotion codes.
     *
     * @return the start date of the bundle promotion codes
     */
    Date getStartDate();

    /**
     * Returns if the bundle promotion codes started in the future.
     *
     * @return if the promotion codes started in the future
     */
    boolean isStartDateError();

    /**
     * Returns the end date of the bundle promotion codes.
     *
     * @return the end date of the bundle promotion codes
     */
    Date getEndDate();

    /**
     * Returns if the bundle promotion codes end in the past.
     *
     * @return if the promotion codes end in the past.
     */
    boolean isEndDateError();

    /**
     * Returns true if the bundle of promotion codes is assigned via hard assignment or if one or more
     * promotions of this bundle of promotion codes is active.
     *
     * @return true if the bundle of promotion codes is assigned via hard assignment or if one or more promotions of
     *         bundle of promotion codes is active status
     */
    boolean getStatus();

    /**
     * Returns a collection of applications which are assigned to the bundle of promotion codes.
     *
     * @return a collection of applications which are assigned to the bundle of promotion codes
     */
    Collection<String> getApplications();

    /**
     * Returns true if a bundle of promotion codes is assigned to a user.
     *
     * @return true if a bundle of promotion codes is assigned to a user
     */
    boolean isAssignedToUser();

    /**
     * Returns true if one promotions active via own target group assignment.
     *
     * @return true if one promotions active via own target group assignment
     */
    boolean isPromotionTargetGroupsUsed();

    /**
     * Returns true if the user is assigned to at least one target group of this bundle of promotion codes.
     *
     * @return true if the user is assigned to at least one target group of this bundle of promotion codes
     */
    boolean isTargetGroup();

}
