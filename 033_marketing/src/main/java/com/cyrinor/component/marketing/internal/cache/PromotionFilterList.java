package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

import java.util.Date;
import java.util.Iterator;

/**
 * PromotionList that filters the list again live. The expected parameter for this list is a list of
 * Promotion UUIDs.
 */
@Deprecated
public class PromotionFilterList implements Iterator<Promotion> {

    /**
     * Wraps the UUID iterator; the loaded promotions are then passed through the date, enabled
     * state and budget filter.
     */
    private Iterator<Promotion> filterIterator;
    private final Date filterDate;
    private Factory lookupFactory;
    private Boolean availablePromotionsOnly;

    /**
     * Ctor using an iterator of promotion UUIDs. The promotions are filtered by the given date, their enabled
     * state and their budget.
     * 
     * @param promotionUUIDIterator
     *            base iterator for filtering
     * @param filterDate
     *            filter date
     * @param availablePromotionsOnly
     *            whether only available promotions shall be returned; null is treated like true
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public PromotionFilterList(Iterator<String> promotionUUIDIterator, Date filterDate,
                    Boolean availablePromotionsOnly) {
        this.lookupFactory = NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        this.filterDate = filterDate;
        this.availablePromotionsOnly = availablePromotionsOnly;

        // Each UUID is turned into a promotion lazily as the iteration advances, so the factory
        // lookups happen during iteration, not in the constructor.
        Iterator<Promotion> promoIterator = new Iterator<Promotion>() {
            @Override
            public boolean hasNext() {
                return promotionUUIDIterator.hasNext();
            }

            @Override
            public Promotion next() {
                String next = promotionUUIDIterator.next();
                Promotion p = ((Promotion)lookupFactory.getObjectByPrimaryKeyObject(new PromotionPOKey(next)));
                // When only available promotions are wanted, an unavailable one comes back as
                // null; the filter below rejects null, so it is skipped rather than handed on.
                if ((availablePromotionsOnly == null) || availablePromotionsOnly) {
                    if (p.isAvailable()) {
                        return p;
                    } else {
                        return null;
                    }
                } else {
                    return p;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
        Filter<Promotion> filter = new Filter<Promotion>() {
            @Override
            public boolean accept(Promotion promotion) {
                // A promotion outside its start and end dates is rejected whatever its enabled or
                // budget state.
                if ((null != promotion) && isWithinRange(promotion)) {

                    if (promotion.isEnabled()) {
                        // Enabled promotions without a budget limit always pass; budget-limited
                        // ones pass only until the budget's exceeded date.
                        if (promotion.isUnlimited() || !promotion.isDisableByBudget()) {
                            // the promotion is active and has no filter on the budget
                            // the promotion is valid
                            return true;
                        } else {
                            Date exceededDate = getExceededDate(promotion);
                            // A missing exceeded date means the budget period was not exceeded, so
                            // the promotion still counts; the exceeded day itself is still
                            // accepted.
                            if ((exceededDate == null) || (filterDate.compareTo(exceededDate) <= 0)) {
                                // the related budget is not active on the given date or
                                // budget has not been exceeded on the given date
                                // the promotion is valid
                                return true;
                            }
                        }
                    } else {
                        // A disabled promotion passes only if it was disabled by an exceeded
                        // budget and the filter date lies on or before that exceeded date.
                        if (promotion.isUnlimited() || !promotion.isDisableByBudget()) {
                            // the promotion is inactive
                            return false;
                        } else {
                            Date exceededDate = getExceededDate(promotion);
                            if ((exceededDate != null) && (filterDate.compareTo(exceededDate) <= 0)) {
                                // the promotion is inactive because budget has been exceeded
                                // the promotion is valid
                                return true;
                            }
                        }
                    }
                }

                return false;
            }
        };

        this.filterIterator = filter.filter(promoIterator);
    }

    @Override
    public boolean hasNext() {
        return this.filterIterator.hasNext();
    }

    @Override
    public Promotion next() {
        return this.filterIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Determines whether the promotion is valid for the given date
     * 
     * @param promotion
     *            the promotion to be verified
     * @return true - if the promotion is valid
     */
    private boolean isWithinRange(Promotion promotion) {
        // The start date is inclusive and the end date exclusive; for example, a promotion ending
        // at midnight is already excluded at exactly midnight.
        return (filterDate.compareTo(promotion.getStartDate()) >= 0)
                        && filterDate.before(promotion.getEndDate());
    }

    /**
     * Determines the date on which the promotion's budget has been exceeded.
     * 
     * @param promotion
     *            the promotion to be verified
     * @return the exceeded date of the budget period at the filter date. Note, if there is no budget assigned to
     *         the promotion, it returns null.
     */
    private Date getExceededDate(Promotion promotion) {
        Budget budget = promotion.getBudget();
        if (budget == null) {
            return null;
        }
        // The budget period is chosen for the filter date, not the current time, so the result
        // depends on the date passed to the constructor.
        return ((BudgetMgr)NamingMgr.getManager(BudgetMgr.class)).getBudgetPeriod(budget, filterDate)
                        .getExceededDate();
    }
}
