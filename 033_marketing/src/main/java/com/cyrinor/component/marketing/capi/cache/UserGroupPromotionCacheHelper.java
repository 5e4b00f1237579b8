package com.cyrinor.component.marketing.capi.cache;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.promotion.cache.ComparatorType;
import com.cyrinor.component.marketing.capi.promotion.cache.FilterRangeType;
import com.cyrinor.component.marketing.capi.promotion.cache.NextApplicableBasedPromotionComparator;
import com.cyrinor.component.marketing.capi.promotion.cache.RankStartDateBasedPromotionComparator;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.cache.UserGroupPromotionCacheKey;
import com.cyrinor.component.marketing.internal.cache.UserGroupPromotionCacheValue;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Cache helper class that encapsulates the {@link UserGroupPromotionCacheProvider}.
 */
public class UserGroupPromotionCacheHelper
{
    protected Date dateOfValidity;
    protected Boolean showAvailablePromotionsOnly;
    protected Comparator<Promotion> comparator;
    protected ComparatorType comparatorType;
    protected FilterRangeType filterRangeType;
    protected Predicate<Promotion> predicate;
    protected Set<String> promotionUUIDs;
    protected List<Promotion> applicablePromotions;

    @Inject
    protected BudgetMgr budgetMgr;

    /**
     * Creates a new <code>UserGroupPromotionCacheHelper</code>.
     *
     * @param applicationUUID   UUID of the application for which the cache should be retrieved
     * @param currencyMnemonic  mnemonic of the currency for which the promotions should be retrieved
     * @param userGroups        user groups of the session owner
     * @param dateOfValidity    date which all promotions have to be valid for.
     */
    public UserGroupPromotionCacheHelper(String applicationUUID, String currencyMnemonic,
                    Collection<UserGroup> userGroups, Date dateOfValidity)
    {
        super();

        // Injection must happen before any method that uses budgetMgr, and the injected manager is
        // only needed once the predicate checks budgets.
        NamingMgr.injectMembers(this);

        this.dateOfValidity = dateOfValidity;

        // The cache provider is looked up by name from the current application, so this
        // constructor must run inside an application context.
        UserGroupPromotionCacheProvider cacheProvider =
                        (UserGroupPromotionCacheProvider) AppContextUtil.getCurrentAppContext().getApp()
                                        .getNamedObject("UserGroupPromotionCache");

        UserGroupPromotionCache userGroupPromotionCacheInstance =
                        cacheProvider.getCacheInstance(applicationUUID, currencyMnemonic);

        UserGroupPromotionCacheValue userGroupPromotionCacheValue =
                        userGroupPromotionCacheInstance.get(new UserGroupPromotionCacheKey(userGroups),
                                        dateOfValidity);

        // Keeps the UUIDs in a set, so duplicates from the cache value are collapsed. A failed
        // query gives no value and so no promotions.
        if (userGroupPromotionCacheValue != null)
        {
            addPromotionUUIDs(userGroupPromotionCacheValue.getPromotionUUIDs());
        }
    }

    /**
     * Creates a new <code>UserGroupPromotionCacheHelper</code>.
     *
     * @param applicationUUID                 UUID of application on which cache instance to retrieve
     * @param currencyMnemonic                mnemonic for which the promotions should be retrieved
     * @param userGroups                      user groups of the session owner
     * @param dateOfValidity                  date which all promotions have to be valid for.
     * @param comparatorType                  comparator type to build the right comparator
     * @param filterRangeType                 filter range type to build the right filter predicate
     * @param showOnlyAvailablePromotionsOnly filter for available promotions
     */
    public UserGroupPromotionCacheHelper(String applicationUUID, String currencyMnemonic,
                    Collection<UserGroup> userGroups, Date dateOfValidity,
                    ComparatorType comparatorType, FilterRangeType filterRangeType,
                    Boolean showOnlyAvailablePromotionsOnly)
    {
        this(applicationUUID, currencyMnemonic, userGroups, dateOfValidity);

        // A non-null type other than NEXT_START_OR_END_DATE leaves comparator null; getComparator
        // then falls back to the rank/start-date comparator, so both paths end at the same
        // default.
        if (comparatorType != null)
        {
            switch (comparatorType)
            {
                case NEXT_START_OR_END_DATE:
                    comparator = new NextApplicableBasedPromotionComparator();
                    break;

                default:
            }
        }
        else
        {
            // set the default comparator.
            comparator = new RankStartDateBasedPromotionComparator();
        }

        if (filterRangeType != null)
        {
            this.filterRangeType = filterRangeType;
        }
        else
        {
            // ACTIVE is the default range when none is given, matching getFilterRangeType.
            this.filterRangeType = FilterRangeType.ACTIVE;
        }

        this.showAvailablePromotionsOnly = showOnlyAvailablePromotionsOnly;
    }

    /**
     * set a specific comparator.
     *
     * @param comparator specific comparator that should be set.
     */
    public void setComparator(Comparator<Promotion> comparator)
    {
        this.comparator = comparator;
    }

    /**
     * sets the comparator type.
     *
     * @param comparatorType type of comparator
     */
    public void setComparatorType(ComparatorType comparatorType)
    {
        this.comparatorType = comparatorType;
    }

    /**
     * set a specific filter range type. The {@link FilterRangeType#ACTIVE} will
     * be set by default. Please take care to set a valid
     * range type.
     *
     * @param filterRangeType filter range type that should be set.
     */
    public void setFilterRangeType(FilterRangeType filterRangeType)
    {
        this.filterRangeType = filterRangeType;
    }

    /**
     * allows to set a specific filter predicate.
     *
     * @param predicate predicate that should be set.
     */
    public void setPredicate(Predicate<Promotion> predicate)
    {
        this.predicate = predicate;
    }

    /**
     * allow to set the filter if promotions with available budget limit should
     * explicitly be listed.
     *
     * @param showAvailablePromotionsOnly flag to define that promotions with available budget limits should
     *        explicitly be listed.
     */
    public void setShowAvailablePromotionsOnly(Boolean showAvailablePromotionsOnly)
    {
        this.showAvailablePromotionsOnly = showAvailablePromotionsOnly;
    }

    /**
     * adds the promotion uuids to the internal collection.
     *
     * @param promotionUUIDs uuids of promotions
     */
    public void addPromotionUUIDs(Collection<String> promotionUUIDs)
    {
        if (this.promotionUUIDs == null)
        {
            // Copies the given collection instead of keeping a reference, so later additions do
            // not change the caller's collection.
            this.promotionUUIDs = new HashSet<>(promotionUUIDs);
        }
        else
        {
            this.promotionUUIDs.addAll(promotionUUIDs);
        }
    }

    /**
     * Get all promotion UUIDs defined by the cache entries.
     *
     * @return  a collection of promotion UUIDs
     */
    public Collection<String> getPromotionUUIDs()
    {
        // Returns the internal set itself when present, so callers can modify it.
        return promotionUUIDs == null ? Collections.<String>emptyList() : promotionUUIDs;
    }

    /**
     * get the predicate.
     *
     * @return  on null creates a default predicate
     */
    protected Predicate<Promotion> getPredicate()
    {
        return predicate == null ? createDefaultPredicate() : predicate;
    }

    /**
     * get the comparator.
     *
     * @return  on null set the default comparator.
     */
    protected Comparator<Promotion> getComparator()
    {
        return comparator == null ? new RankStartDateBasedPromotionComparator() : comparator;
    }

    /**
     * get the comparator type.
     *
     * @return  on null sets default comparator type.
     */
    protected ComparatorType getComparatorType()
    {
        // The comparator type is only stored and reported; the comparator actually used comes from
        // getComparator.
        return comparatorType == null ? ComparatorType.RANK_OR_START_DATE_OR_ID : comparatorType;
    }

    /**
     * get the filter range type.
     *
     * @return  on null sets default range type.
     */
    protected FilterRangeType getFilterRangeType()
    {
        return filterRangeType == null ? FilterRangeType.ACTIVE : filterRangeType;
    }

    /**
     * Returns the flag set by {@link UserGroupPromotionCacheHelper#setShowAvailablePromotionsOnly(Boolean)}.
     * It can be null.
     */
    protected Boolean getShowAvailablePromotionsOnly()
    {
        return showAvailablePromotionsOnly;
    }

    /**
     * create the default predicate.
     *
     * @return  predicate that covers all use cases.
     */
    protected Predicate<Promotion> createDefaultPredicate()
    {
        return new Predicate<Promotion>()
        {
            @Override
            public boolean apply(Promotion promotion)
            {
                // Order matters: the null check must come first because the other checks
                // dereference the promotion, and isWithinRange rejects a null dateOfValidity
                // before isEnabledForSession compares against it.
                return promotion != null
                       && verifyAvailability(promotion)
                       && isWithinRange(promotion)
                       && isEnabledForSession(promotion);
            }
        };
    }

    /**
     * verifies the default range condition.
     *
     * @param promotion promotion that should be verified.
     * @return true when promotion is in range otherwise false.
     */
    protected boolean isWithinRange(Promotion promotion)
    {
        boolean result = false;

        // With no validity date nothing is in range, so every promotion is filtered out by the
        // default predicate.
        if (dateOfValidity == null)
        {
            return result;
        }

        switch (getFilterRangeType())
        {
            case NOT_EXPIRED:
                // Only the end date is checked, so promotions that have not started yet still
                // pass.
                result = dateOfValidity.before(promotion.getEndDate());
                break;

            case ACTIVE:
            default:
                // Start is inclusive and end is exclusive: for start 10:00 and end 12:00, 10:00
                // matches and 12:00 does not.
                result =
                                dateOfValidity.compareTo(promotion.getStartDate()) >= 0
                                                               && dateOfValidity.before(promotion.getEndDate());
                break;
        }

        return result;
    }

    /**
     * verifies the availability condition.
     *
     * @param promotion promotion that should be verified.
     * @return true when the availability filter is not set or the promotion is available, otherwise false.
     */
    protected boolean verifyAvailability(Promotion promotion)
    {
        // A null or false flag disables the availability filter; only an explicit TRUE requires
        // Promotion.isAvailable().
        return null == getShowAvailablePromotionsOnly() || !getShowAvailablePromotionsOnly() || promotion.isAvailable();
    }

    /**
     * verifies the enabled and budget conditions for that session.
     * {@link Promotion#isAvailable()}
     *
     * @param promotion promotion that should be verified.
     * @return true when promotion is enabled for the session otherwise false.
     */
    protected boolean isEnabledForSession(Promotion promotion)
    {
        if (promotion.isEnabled())
        {
            if (promotion.isUnlimited() || !promotion.isDisableByBudget())
            {
                return true;
            }

            final Date exceededDate = getExceededDate(promotion);

            // Budget-disabled but still enabled: the promotion stays applicable up to and
            // including the instant its budget period was exceeded; with no budget (null date) it
            // stays applicable. dateOfValidity is non-null here because isWithinRange already
            // returned false for null.
            return exceededDate == null || dateOfValidity.compareTo(exceededDate) <= 0;
        }
        else if (!promotion.isUnlimited() && promotion.isDisableByBudget())
        {
            final Date exceededDate = getExceededDate(promotion);
            if (exceededDate != null && dateOfValidity.compareTo(exceededDate) <= 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * gets the exceeded date for the given promotion. Will be null if the promotion has no budget.
     *
     * @param promotion promotion for which the exceeded date should be retrieved.
     * @return date for which the promotion budget was exceeded.
     */
    protected Date getExceededDate(Promotion promotion)
    {
        Budget budget = promotion.getBudget();
        if (budget == null)
        {
            return null;
        }

        // The budget period is looked up for dateOfValidity, so the exceeded date refers to the
        // period containing that date.
        return budgetMgr.getBudgetPeriod(budget, dateOfValidity).getExceededDate();
    }

    /**
     * filters the promotions by the predicate provided.
     *
     * @param uuids     uuids of promotions that should be filtered.
     * @param predicate used to filter.
     * @return applicable promotions.
     */
    protected List<Promotion> filter(Collection<String> uuids, Predicate<Promotion> predicate)
    {
        Factory lookupFactory = NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        List<Promotion> result = new ArrayList<>(uuids.size());

        for (String uuid : uuids)
        {
            // The predicate receives whatever the factory returns, so the default predicate's null
            // check covers UUIDs without a matching promotion.
            Promotion promotion =
                            (Promotion) lookupFactory.getObjectByPrimaryKeyObject(new PromotionPOKey(uuid));

            if (predicate.apply(promotion))
            {
                result.add(promotion);
            }
        }

        return result;
    }

    /**
     * Gets the applicable promotions from the retrieved promotion uuids.
     *
     * Applicable promotions are those that are valid for the session passed in the constructor to the
     * point in time passed in the constructor and the predicate passed in.
     *
     * @return a collection of {@link Promotion}.
     */
    public Collection<Promotion> getApplicablePromotions()
    {
        // Results are computed once and memoized; setters called after the first call have no
        // effect on the returned list.
        if (applicablePromotions != null)
        {
            return applicablePromotions;
        }

        if (promotionUUIDs == null || promotionUUIDs.isEmpty())
        {
            // Collections.emptyList() is immutable, which is why the sort below must not run on
            // this path.
            return applicablePromotions = Collections.emptyList();
        }

        // filter returns a fresh ArrayList, so sorting it in place is allowed.
        applicablePromotions = filter(promotionUUIDs, getPredicate());

        Collections.sort(applicablePromotions, getComparator());

        return applicablePromotions;
    }
}
