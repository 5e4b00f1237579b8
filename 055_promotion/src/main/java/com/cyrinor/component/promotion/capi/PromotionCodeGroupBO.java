package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;

/**
 * The promotion code group business object.
 *
 */
public interface PromotionCodeGroupBO extends BusinessObject
{
    /**
     * Returns all assigned promotions of the promotion code.
     *
     * @return  All assigned promotions of the promotion code.
     */
    Collection<PromotionBO> getAssignedPromotionBOs();

    /**
     * Returns the end date of the promotion group.
     *
     * @return  The end date of the promotion group. Might be <code>null</code>.
     */
    Date getEndDate();

    /**
     * Returns the start date of the promotion group.
     *
     * @return  The start date of the promotion group. Might be <code>null</code>.
     */
    Date getStartDate();

    /**
     * Returns the promotion code group ID.
     *
     * @return The promotion code group ID.
     */
    String getPromotionCodeGroupID();

    /**
     * Returns if the date ranges of promotions are used.
     *
     * @return The date ranges of promotions are used by promotion code groups.
     */
    boolean isUsePromotionTime();

    /**
     * Sets if the date ranges of promotions are used.
     *
     * @param flag If the date ranges of promotions are used.
     */
    void setUsePromotionTime(boolean flag);

    /**
     * Returns true if the promotion code group is activated, otherwise false.
     *
     * @return True if the promotion code group is activated, otherwise false.
     */
    boolean isEnabled();

    /**
     * Returns if the applications of promotions are used.
     *
     * @return The applications of promotions are used.
     */
    boolean isPromotionApplicationsUsed();

    /**
     * Sets if the applications of promotions are used.
     *
     * @param flag If the applications of promotions are used.
     */
    void setUsePromotionApplications(boolean flag);

    /**
     * Returns if the target groups of promotions are used.
     *
     * @return The target groups of promotions are used.
     */
    boolean isPromotionTargetGroupsUsed();

    /**
     * Sets if the target groups of promotions are used.
     *
     * @param flag true if the target groups of promotions are used.
     */
    void setUsePromotionTargetGroups(boolean flag);

    /**
     * Check if the application has any conflict with another application (from getApplication).
     *
     * @param application the application BO
     * @return true if the promotions can be used in Application.PRIVATE and Application.PUBLIC
     */
    boolean isAvailableForApplication(ApplicationBO application);

    /**
     * Returns the overall number of redemptions of the promotion code group.
     *
     * @return  The overall number of redemptions of the promotion code group.
     */
    int getNumberOfReuses();

    /**
     * Returns the number of redemptions of the promotion code group by one customer.
     *
     * @return  The number of redemptions of the promotion code group by one customer.
     */
    int getNumberOfReusesPerCustomer();

    /**
     * Returns if the promotion code group can be redeemed by the user.
     *
     * @param user user business object
     * @return True if the promotion code can be redeemed by the user; otherwise false.
     */
    boolean canBeRedeemed(UserBO user);

    /**
     * Returns if the promotion code group is accessible in the current context.
     *
     * @return true if accessible otherwise false.
     */
    boolean isAccessible();

    /**
     * Returns, if promotion code group is activated.
     *
     * @return true if activated otherwise false.
     */
    boolean isActive();

    /**
     * Returns whether this promotion code group is currently assigned to the current user or not.
     *
     * @return true if promotion code group is assigned to the current user or not.
     */
    boolean isAssignedToCurrentUser();

    /**
     * Assigns the promotion code group to the application.
     *
     * @param application application object
     */
    void assignToApplication(ApplicationBO application);

    /**
     * Assigns already created promotions to the promotion code group.
     *
     * @param promotionBOs The promotionBO objects
     */
    void assignPromotions(PromotionBO... promotionBOs);

    /**
     * Enables the promotion code group; it is activated then.
     */
    void enable();

    /**
     * Disables the promotion code group; it is deactivated then.
     */
    void disable();

    /**
     * Sets the start date of the promotion code group.
     *
     * @param startDate The start date of the promotion code group.
     */
    void setStartDate(Date startDate);

    /**
     * Sets the end date of the promotion code group.
     *
     * @param endDate The end date of the promotion code group.
     */
    void setEndDate(Date endDate);

    /**
     * @deprecated design changed to set all target groups of promotions null
     * Returns if the target group of promotions are used.
     *
     * @return if the target group of promotions are used.
     */
    boolean isUsePromotionTargetGroups();
}
