package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Date;
import java.util.Iterator;

/**
 * This is the PromotionConsumer interface for the promotion scope. Reference to the beehive customer object.
 */
public interface PromotionConsumer
{
    /**
     * Gives hint that consumer has no order in the past
     * 
     * @return a boolean: <b>true</b> if first purchase, <b>false</b> if not
     */
    boolean isFirstPurchase();

    /**
     * Gives the date of the consumer's last order.
     * 
     * @return Date the date when the consumer has last placed an order. <br>
     *         If we have a first-time customer, we return <code>null</code>.
     */
    Date getLastOrderDate();

    /**
     * Tests, whether the last order date of the consumer is set to null, or not.
     * 
     * @return a boolean: <b>true</b> if the date has not been set, <b>false</b> if the date is set. This will be true,
     *         if we have a fresh customer.
     */
    boolean isLastOrderDateNull();

    /**
     * Tests, whether the given date is the first time, that the consumer purchased within the current month, or not.
     * This method also returns <b>false</b>, if there has be no evaluation date set on the consumer
     * 
     * @param aCurrentDate
     *            the current date
     * @return a boolean: <b>true</b> if it is the first purchase within the month, <b>false</b> if not
     */
    boolean isFirstPurchasePerMonth(Date aCurrentDate);

    /**
     * Tests, whether the given date is the first time, that the consumer purchased like the last time, or not. This
     * method also returns <b>false</b>, if there has be no evaluation date set on the consumer.
     * 
     * @param aCurrentDate
     *            the current date
     * @return a boolean: <b>true</b> if it is the first purchase since the date, <b>false</b> if not
     */
    boolean isFirstPurchaseSinceDate(Date aCurrentDate);

    /**
     * Checks if the PromotionConsumer is a registered one.
     * 
     * @return true or false if anonymous
     */
    boolean isRegisteredConsumer();

    /**
     * Returns the user
     * 
     * @return user
     */
    User getUser();

    /**
     * Set the user
     * 
     * @param aUser
     */
    void setUser(User aUser);

    /**
     * Is in User Group
     * 
     * @param theUserGroup
     * @return isInUserGroup
     */
    boolean isInUserGroup(UserGroup theUserGroup);

    /**
     * Get number of assigned UserGroups
     * 
     * @return number of UserGroups
     */
    int getUserGroupCount();

    /**
     * Get UserGroups iterator
     * 
     * @return UserGroup Items as Iterator
     */
    Iterator<UserGroup> createUserGroupIterator();

    /**
     * Add a user group to the list of user groups.
     * 
     * @param theUserGroup
     */
    void addToUserGroup(UserGroup theUserGroup);

    /**
     * Remove a user group from the list of user groups.
     * 
     * @param theUserGroup
     */
    void removeFromUserGroup(UserGroup theUserGroup);

    /**
     * Declaration of attribute id.
     */
    public static final String AV_LAST_ORDER_DATE = "LastOrderDate";
}
