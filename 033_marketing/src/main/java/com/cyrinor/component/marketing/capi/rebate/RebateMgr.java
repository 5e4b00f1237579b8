/*
 * Entry point for promotions and rebates. It creates them in a domain with a currency code and
 * finds them by UUID, ID, classification code, promotion and position, or condition. It also keeps
 * each promotion's target group of users and user groups. It manages the promotion budget with its
 * source, amount and period, plus checks on exhaustion, thresholds and notifications. Finally it
 * keeps a per-session set of excluded promotions.
 */
package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionObserver;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Creates, finds and removes promotions and rebates, and keeps their target groups, budgets and session exclusions
 * (it observes the sessions to drop the exclusions of a session that ends).
 */
public interface RebateMgr extends SessionObserver
{
    public Iterator<Rebate> getRebatesByClassificationTypeCode(Domain domain, int classificationTypeCode);
    public Iterator<Rebate> getRebatesByPromotionIDAndPosition(Domain domain, String promotionID, int rebatePosition);
    public Promotion createPromotion(Domain aDomain, String anID, String currencyCode);
    /**
     * Same as the previous overload, but the caller also supplies the UUID.
     */
    public Promotion createPromotion(Domain aDomain, String uuid, String anID, String currencyCode);
    public Rebate createRebate(Domain aDomain, Promotion aPromotion, String currencyCode);
    public Promotion getPromotion(String uuid);
    public Promotion getPromotionByID(String anID, Domain domain);
    public void removePromotion(Promotion promotion);
    public Rebate getRebate(String uuid);
    public void removeRebate(Rebate rebate);
    /**
     * Target groups hold user groups and single users side by side, each with add, remove,
     * iterator and membership methods. getPromotionsByUserGroup goes the other way, from a group
     * to its promotions.
     */
    public void addUserGroupToPromotionTargetGroup(Promotion promotion, UserGroup userGroup);
    public void removeUserGroupFromPromotionTargetGroup(Promotion promotion, UserGroup userGroup);
    public Iterator<UserGroup> createPromotionTargetGroupUserGroupsIterator(Promotion promotion);
    public Collection<Promotion> getPromotionsByUserGroup(UserGroup userGroup);
    public boolean isUserGroupInPromotionTargetGroup(Promotion promotion, UserGroup userGroup);
    public void addUserToPromotionTargetGroup(Promotion promotion, User user);
    public void removeUserFromPromotionTargetGroup(Promotion promotion, User user);
    public Iterator<User> createPromotionTargetGroupUsersIterator(Promotion promotion);
    public boolean isUserInPromotionTargetGroup(Promotion promotion, User user);
    /**
     * The budget is set as a whole: source ID, amount, start and end date, with a locale passed
     * along.
     */
    public void updatePromotionBudget(Promotion promotion, String budgetSource, Money amount, Date startDate, Date endDate, LocaleInformation locale);
    /**
     * The three notification checks also take the promotion amount of an order. isBudgetExhausted
     * and isBudgetThresholdReached look at the promotion alone.
     */
    public boolean isBudgetExhaustedNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount);
    public boolean isBudgetPercentageNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount);
    public boolean isBudgetNotificationRequired(Promotion aPromotion, Money anOrderPromotionAmount);
    public boolean isBudgetExhausted(Promotion aPromotion);
    public boolean isBudgetThresholdReached(Promotion aPromotion);
    /**
     * Neither call takes a date, so the exceeded date that is set comes from the manager itself.
     */
    public void setBudgetExceededDate(Promotion aPromotion);
    public void removeBudgetExceededDate(Promotion aPromotion);
    /**
     * Exclusions are per session: add, remove and query each take both the promotion and the
     * session.
     */
    public void excludePromotionForSession(Promotion aPromotion, Session aSession);
    public void removePromotionFromExcludedForSession(Promotion aPromotion, Session aSession);
    public boolean isPromotionExcludedForSession(Promotion aPromotion, Session aSession);
    /**
     * Turns a UUID into a PromotionBudgetSource object.
     */
    public PromotionBudgetSource resolvePromotionBudgetSourceFromID(String uuid);
    public Rebate getRebateByCondition(Condition condition);
}
