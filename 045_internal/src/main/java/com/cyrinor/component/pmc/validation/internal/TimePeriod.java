package com.cyrinor.component.pmc.validation.internal;

import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Date;

/**
 * Internal representation of time period.
 * 
 */
class TimePeriod implements Comparable<TimePeriod> {

    private final Date from;

    private final Date to;

    /**
     * Positive infinity.
     */
    public static final Date POS_INFINITY = new Date(Long.MAX_VALUE);

    /**
     * Negative infinity.
     */
    public static final Date NEG_INFINITY = new Date(0L);

    /**
     * Constructs a valid period taking dates of the specified pagelet assignment. The period is the intersection of the validity of the
     * assignment and the validity of its pagelet. State of the assignment (is active, or valid time period) is not taken into account here.
     * 
     * @param assignment
     *            the {@link PageletAssignment}
     */
    public TimePeriod(PageletAssignment<?> assignment) {
        // The later of the two starts and the earlier of the two ends are taken, giving the
        // overlap; for example assignment 10..50 and pagelet 20..40 give 20..40. Null sides count
        // as unbounded.
        this(getDate(assignment.getValidFrom(), assignment.getPagelet().getValidFrom(), NEG_INFINITY), getDate(assignment.getPagelet().getValidTo(),
                        assignment.getValidTo(), POS_INFINITY));
    }

    /**
     * Constructs a valid period taking dates of the specified pagelet.
     * 
     * @param pagelet
     *            the {@link Pagelet}
     */
    public TimePeriod(Pagelet pagelet) {
        this(pagelet.getValidFrom(), pagelet.getValidTo());
    }

    /**
     * Constructor.
     * 
     * @param from
     *            the from as long
     * @param to
     *            the to as long
     */
    TimePeriod(long from, long to) {
        this(new Date(from), new Date(to));
    }

    /**
     * Constructor.
     * 
     * @param from
     *            the from date
     * @param to
     *            the to date
     */
    TimePeriod(Date from, Date to) {
        // Null bounds become the infinity dates, so from and to are never null internally.
        this.from = getDate(from, NEG_INFINITY);
        this.to = getDate(to, POS_INFINITY);
        // A period with equal bounds is allowed; only a start after the end is rejected.
        if (this.from.after(this.to)) {
            throw new IllegalArgumentException("The combination of from=[" + from + "] and to=[" + to + "] does not represent a valid time period.");
        }
    }


    /**
     * Getter
     * 
     * @return the from date or null if the time period is not bound from the left (negative infinite)
     */
    public Date getFrom() {
        // The infinity dates are reported back as null, so callers see unbounded sides as null
        // rather than as sentinel dates.
        return NEG_INFINITY.equals(from) ? null : from;
    }

    /**
     * Getter
     * 
     * @return the to date or null if the time period is not bound from the right (positive infinite)
     */
    public Date getTo() {
        return POS_INFINITY.equals(to) ? null : to;
    }

    /**
     * Returns a boolean value whether the specified date is in range of [from, to].
     * 
     * @param d
     *            the date to check
     * @return true if it is true, false otherwise
     */
    public boolean isInRange(Date d) {
        // Both bounds are inclusive.
        return d.equals(from) ? true : d.equals(to) ? true : d.after(from) && d.before(to);
    }

    /**
     * Returns a boolean value whether the specified date is before this time period.
     * 
     * @param d
     *            the date to check
     * @return true if it is true, false otherwise
     */
    public boolean before(Date d) {
        return to.before(d);
    }

    /**
     * Returns a boolean value whether the specified date is after this time period.
     * 
     * @param d
     *            the date to check
     * @return true if it is true, false otherwise
     */
    public boolean after(Date d) {
        return from.after(d);
    }

    @Override
    public String toString() {
        return "TimePeriod [from=" + from.getTime() + ", to=" + to.getTime() + "]";
    }

    // ///////////////////////////////////////////////////// Private methods
    // /////////////////////////////////////////////////////////

    private static Date getDate(Date d1, Date d2, Date defaultDate) {
        d1 = getDate(d1, defaultDate);
        d2 = getDate(d2, defaultDate);
        // with NEG_INFINITY as default the later date is taken, with POS_INFINITY the earlier one
        return d1.before(d2) ? defaultDate == NEG_INFINITY ? d2 : d1 : defaultDate == POS_INFINITY ? d2 : d1;
    }

    private static Date getDate(Date date, Date defaultDate) {
        return date != null ? date : defaultDate;
    }


    @Override
    public int compareTo(TimePeriod other) {
        // Ordering uses only the start, so two periods with the same start compare as equal even
        // if their ends differ.
        return from.compareTo(other.from);
    }


}
