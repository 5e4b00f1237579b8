/*
 * Wraps a user and an optional collection of user groups as the consumer seen by promotion
 * evaluation. All purchase-history checks derive from the "LastOrderDate" entry of the user's
 * profile data sheet, and a missing date counts as a first purchase. The group list may stay null
 * until the first add.
 */
package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * plain consumer based on a user
 * 
 */
public class PromotionConsumerImpl extends AbstractPromotionEvaluationObject implements PromotionConsumer {

    User user;
    /**
     * May be null after the no-arg constructor or a null argument; the group methods treat null as
     * no groups.
     */
    Collection<UserGroup> userGroups;

    public PromotionConsumerImpl(User user, Collection<UserGroup> userGroups) {
        this.user = user;
        this.userGroups = userGroups;    
    }
    
    public PromotionConsumerImpl() {
    }    
    
    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Date getLastOrderDate() {
        // Needs a user to be set; a user without a profile yields null, which the purchase checks
        // read as "never ordered".
        return (user.getProfile() == null ? null : user.getProfile().getDataSheet().getDate("LastOrderDate"));
    }

    @Override
    public boolean isLastOrderDateNull() {
        return null == getLastOrderDate();
    }

    @Override
    public boolean isFirstPurchase() {
        return isLastOrderDateNull();
    }


    @Override
    public boolean isFirstPurchasePerMonth(Date evaluationDate) {
        if (isFirstPurchase()) {
            return true;
        }

        // Builds the start of the evaluation date's month in the default time zone: day 1, AM,
        // hour 0, minute 0, second 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(evaluationDate);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        calendar.set(Calendar.AM_PM, calendar.getActualMinimum(Calendar.AM_PM));
        calendar.set(Calendar.HOUR, calendar.getActualMinimum(Calendar.HOUR));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));

        // A last order in the previous month gives true; one earlier in the same month gives
        // false.
        return getLastOrderDate().before(calendar.getTime());
    }
    
    @Override
    public boolean isFirstPurchaseSinceDate(Date date) {

        // future date is not regarded as first purchase
        if (date.after(new Date())) {
            return false;
        }

        if (isFirstPurchase()) {
            return true;
        }
        
        // Strictly before, so an order at exactly the given date gives false.
        return getLastOrderDate().before(date);
    }

    @Override
    public boolean isRegisteredConsumer() {
        return (null != user && null != user.getProfile());
    }

    @Override
    public void setUser(User aValue) {
        this.user = aValue;
    }

    @Override
    public void addToUserGroup(UserGroup instance) {
        // Created on first add, so adding works after the no-arg constructor.
        if (null == userGroups) {
            userGroups = new ArrayList<>();
        }

        userGroups.add(instance);
    }

    @Override
    public Iterator<UserGroup> createUserGroupIterator() {
        if (null != userGroups) {
            return userGroups.iterator();
        }

        // Returns null rather than an empty iterator when no list exists, so callers must check.
        return null;
    }

    @Override
    public int getUserGroupCount() {
        if (null != userGroups) {
            return userGroups.size();
        }

        return 0;
    }

    @Override
    public boolean isInUserGroup(UserGroup anElement) {
        if (null != userGroups) {
            return userGroups.contains(anElement);
        }

        return false;
    }

    @Override
    public void removeFromUserGroup(UserGroup instance) {
        if (null != userGroups) {
            userGroups.remove(instance);
        }
    }
}
