package com.cyrinor.component.pricing.internal.impex;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates from/to dates for price periods of price scale tables.
 */
public class PricePeriodValidator
{
    private Map<String, List<ValidityPeriod>> priceValidityPeriods;

    /**
     * Creates an empty {@link PricePeriodValidator}
     */
    public PricePeriodValidator()
    {
        priceValidityPeriods = new HashMap<String, List<ValidityPeriod>>();
    }

    /**
     * Checks if the given price scale table is valid in terms of price period. That is
     * from date comes first within the period and the periods of different price scale tables do not overlap.
     *
     * @param p_sku price scale table product SKU.
     * @param pst   price scale table to be checked.
     */
    public boolean checkPriceScaleTable(String p_sku, ElementPriceScaleTable pst)
    {
        return checkPriceScaleTable(p_sku, pst.getCurrency(), pst.getTypeCode(), pst.getCustomerSegmentID(), pst.getCustomerSegmentRepositoryID(),
                                    pst.getValidFrom(), pst.getValidTo());
    }

    /**
     * Checks if the given price scale table is valid in terms of price period. That is
     * from date comes first within the period and the periods of different price scale tables do not overlap.
     *
     * @param  p_sku              price scale table product SKU.
     * @param  p_currency         price scale table product currency ISO code.
     * @param  p_type             price scale table price type.
     * @param  p_customerSegmentID user group ID.
     * @param  p_customerSegmentRepositoryID user group domain repository ID.
     * @param  p_from             price scale start date.
     * @param  p_to               price scale end date.
     * @return <code>true</code> if provided price scale table complies with validation constraints.
     */
    public boolean checkPriceScaleTable(String p_sku, String p_currency, int p_type, String p_customerSegmentID, String p_customerSegmentRepositoryID,
                                        Date p_from, Date p_to)
    {
        // An inverted period is rejected before the overlap check, so it is never registered.
        if (!checkPeriodOrder(p_from, p_to))
        {
            return false;
        }

        return checkPeriodOverlap(p_sku, p_currency, p_type, p_customerSegmentID, p_customerSegmentRepositoryID, p_from, p_to);
    }

    /**
     * Clears registered price validity period data.
     */
    public void clear()
    {
        // Registered periods accumulate until cleared, so one validator checks overlaps across
        // everything passed to it since the last clear.
        priceValidityPeriods.clear();
    }

    /**
     * Checks that the start date does not come after the end date. Missing dates count as unbounded.
     *
     * @param   p_from  period start date, may be <code>null</code>.
     * @param   p_to    period end date, may be <code>null</code>.
     * @return  <code>true</code> if the period is correctly ordered.
     */
    public boolean checkPeriodOrder(Date p_from, Date p_to)
    {
        if (p_from == null)
        {
            p_from = ValidityPeriod.MIN_VALUE;
        }

        if (p_to == null)
        {
            p_to = ValidityPeriod.MAX_VALUE;
        }

        // Equal start and end dates are accepted as a one-instant period.
        if (p_from.after(p_to))
        {
            return false;
        }

        return true;
    }

    /**
     * Checks that the period does not overlap with a period registered before for the same
     * SKU, currency, price type and customer segment, and registers it if so.
     *
     * @param   p_sku                   product SKU.
     * @param   p_currency              currency ISO code.
     * @param   p_type                  price type.
     * @param   p_customerSegmentID     user group ID.
     * @param   p_customerSegmentRepositoryID     user group domain repository ID.
     * @param   p_from                  period start date, may be <code>null</code>.
     * @param   p_to                    period end date, may be <code>null</code>.
     * @return  <code>true</code> if the period does not overlap.
     */
    public boolean checkPeriodOverlap(String p_sku, String p_currency, int p_type, String p_customerSegmentID, String p_customerSegmentRepositoryID,
                                       Date p_from, Date p_to)
    {
        // Keys without a customer segment leave out both segment parts, so lists without a segment
        // never collide with segment-specific ones; the repository ID only counts when a segment
        // ID is present. For example "SKU1@USD@1" versus "SKU1@USD@1@seg@repo".
        String key = (p_customerSegmentID == null) ? p_sku + "@" + p_currency + "@" + p_type :
                p_sku + "@" + p_currency + "@" + p_type + "@" + p_customerSegmentID + "@" + p_customerSegmentRepositoryID;
        List<ValidityPeriod> periods = null;
        ValidityPeriod period = null;

        // Missing bounds become the epoch and the largest Date, so an open period overlaps every
        // other period for the same key.
        if (p_from == null)
        {
            p_from = ValidityPeriod.MIN_VALUE;
        }

        if (p_to == null)
        {
            p_to = ValidityPeriod.MAX_VALUE;
        }

        if (priceValidityPeriods.containsKey(key))
        {
            periods = priceValidityPeriods.get(key);

            // A fully open period is stored as the shared INFINITE instance and is only compared
            // against another fully open one; it is not checked against bounded periods already
            // registered.
            if (p_from.equals(ValidityPeriod.MIN_VALUE) && p_to.equals(ValidityPeriod.MAX_VALUE))
            {
                if (periods.contains(ValidityPeriod.INFINITE))
                {
                    return false;
                }

                periods.add(ValidityPeriod.INFINITE);
                return true;
            }

            int n = periods.size();

            for (int i = 0; i < n; i++)
            {
                period = periods.get(i);

                // Bounds are inclusive: a period ending on the same instant another starts counts
                // as overlapping. INFINITE is skipped here, so a bounded period never conflicts
                // with an open one.
                if ((period != ValidityPeriod.INFINITE) && (period.to.compareTo(p_from) >= 0) &&
                        (period.from.compareTo(p_to) <= 0))
                {
                    return false;
                }
            }

            // A period is only registered when it passes, so rejected periods never block later
            // ones.
            periods.add(new ValidityPeriod(p_from, p_to));
            return true;
        }
        else
        {
            // The first period for a key is always accepted.
            periods = new ArrayList<ValidityPeriod>(5);
            periods.add(p_from.equals(ValidityPeriod.MIN_VALUE) && p_to.equals(ValidityPeriod.MAX_VALUE) ?
                        ValidityPeriod.INFINITE : new ValidityPeriod(p_from, p_to));
            priceValidityPeriods.put(key, periods);
            return true;
        }
    }

    // ----------------------------------------------------------------------------------
    // Class: ValidityPeriod
    // ----------------------------------------------------------------------------------

    private static class ValidityPeriod
    {
        /**
         * Epoch start stands for an open start; a real date equal to it is treated as unbounded
         * too.
         */
        public static final Date MIN_VALUE = new Date(0);
        public static final Date MAX_VALUE = new Date(Long.MAX_VALUE);
        /**
         * INFINITE is compared by identity in the loop and by equals in contains, which here is
         * identity as well since equals is not overridden.
         */
        public static final ValidityPeriod INFINITE = new ValidityPeriod(MIN_VALUE, MAX_VALUE);
        public final Date from;
        public final Date to;

        private ValidityPeriod(Date p_from, Date p_to)
        {
            from = p_from;
            to = p_to;
        }
    }
}
