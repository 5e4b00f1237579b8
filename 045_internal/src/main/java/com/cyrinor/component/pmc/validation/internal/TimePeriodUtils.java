package com.cyrinor.component.pmc.validation.internal;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

/**
 * Logic for handling time periods.
 * 
 */
enum TimePeriodUtils {

    /**
     * Enum singleton.
     */
    INSTANCE;

    /**
     * Merges overlapping periods
     * 
     * @param tps
     *            the {@link Collection} of {@link TimePeriod}s
     * @return the result collection of {@link TimePeriod}s
     */
    public Collection<TimePeriod> mergeOverlapping(Collection<TimePeriod> tps) {
        /**
         * Sort intervals by their start instance
         */
        List<Interval> intervals = Ordering.from(IntervalStartComparator.INSTANCE).sortedCopy(
                        Collections2.transform(tps, TimePeriod2Interval.INSTANCE));
        // The result is a hash set, so the returned collection has no defined order; callers must
        // sort it again.
        Set<Interval> mergedIntervals = new HashSet<Interval>();
        Interval mergedInterval = null;
        for (Interval interval : intervals) {
            if (mergedInterval == null) {
                mergedInterval = interval;
            }
            // if not disjoint, merge both intervals
            else
                if (mergedInterval.gap(interval) == null) {
                    // The end is widened only, never shortened, since a contained interval may end
                    // earlier than the running merge.
                    mergedInterval = mergedInterval.withEnd(mergedInterval.getEnd().isAfter(interval.getEnd()) ? mergedInterval.getEnd()
                                    : interval.getEnd());
                }
                else {
                    mergedIntervals.add(mergedInterval);
                    mergedInterval = interval;
                }
        }
        // add last created merged interval to the result list
        if (mergedInterval != null) {
            mergedIntervals.add(mergedInterval);
        }
        // The transform is a lazy view; TimePeriod objects are rebuilt on each iteration.
        return Collections2.transform(mergedIntervals, Interval2TimePeriod.INSTANCE);
    }

    /**
     * Returns the intersecting {@link TimePeriod} list with the specified from and to parameters.
     * 
     * @param tps
     *            the time period list to be checked
     * @param from
     *            the start date
     * @param to
     *            the end date
     * @return intersecting time periods (intervals) with the given from and to parameters
     */
    public Collection<TimePeriod> getIntersecting(Collection<TimePeriod> tps, Date from, Date to) {
        // The returned collection is a live filtered view of the input, not a copy.
        return Collections2.filter(tps, new IntersectingTimePeriodPredicate(from, to));
    }


    /**
     * Function that transforms {@link TimePeriod} into an Interval of the joda library. Unbounded ends are replaced by the infinity dates of {@link TimePeriod}.
     */
    private enum TimePeriod2Interval implements Function<TimePeriod, Interval> {

        INSTANCE;
        @Override
        public Interval apply(TimePeriod tp) {
            // Infinity bounds map to epoch zero and Long.MAX_VALUE millis, so dates before epoch
            // zero would fall outside an unbounded start.
            return new Interval(tp.getFrom() != null ? tp.getFrom().getTime() : TimePeriod.NEG_INFINITY.getTime(), tp.getTo() != null ? tp
                            .getTo().getTime() : TimePeriod.POS_INFINITY.getTime());
        }
    }

    /**
     * Function that transforms joda library intervals and their start/end milliseconds into a {@link TimePeriod}.
     */
    private enum Interval2TimePeriod implements Function<Interval, TimePeriod> {

        INSTANCE;

        @Override
        public TimePeriod apply(Interval interval) {
            return new TimePeriod(interval.getStartMillis(), interval.getEndMillis());
        }
    }

    /**
     * Orders joda library intervals by their start.
     */
    private enum IntervalStartComparator implements Comparator<Interval> {

        INSTANCE;

        @Override
        public int compare(Interval o1, Interval o2) {
            return o1.getStart().compareTo(o2.getStart());
        }
    }

    /**
     * A {@link Predicate} which accepts time periods overlapping a reference interval.
     * 
     */
    private class IntersectingTimePeriodPredicate implements Predicate<TimePeriod> {

        private Interval referenceInterval;

        public IntersectingTimePeriodPredicate(Date from, Date to) {
            long fromTime = from == null ? TimePeriod.NEG_INFINITY.getTime() : from.getTime();
            long toTime = to == null ? TimePeriod.POS_INFINITY.getTime() : to.getTime();
            referenceInterval = new Interval(fromTime, toTime);
        }

        @Override
        public boolean apply(TimePeriod tp) {
            Interval tpInterval = new Interval(tp.getFrom() != null ? tp.getFrom().getTime() : TimePeriod.NEG_INFINITY.getTime(), tp.getTo() != null
                            ? tp.getTo().getTime() : TimePeriod.POS_INFINITY.getTime());
            // Joda overlaps excludes periods that only touch at a boundary, and a zero-length
            // interval overlaps nothing except when it lies strictly inside the other.
            return referenceInterval.overlaps(tpInterval);
        }
    }

    /**
     * Checks whether the first time period overlaps with the second time period
     * 
     * @param first
     *            first time period
     * @param second
     *            second time period
     * @return {@code true} if time periods are overlapping
     */
    public boolean areIntersecting(TimePeriod first, TimePeriod second) {
        // The overlap test is the same as for context filtering, so periods that only touch at an
        // end do not count as intersecting.
        return !getIntersecting(Collections.singletonList(second), first.getFrom(), first.getTo()).isEmpty();
    }

    /**
     * Returns the {@link TimePeriod} which starts first.
     * 
     * @param tps
     *            the List object
     * @return the first starting time period
     */
    public TimePeriod getFirstStarting(Collection<TimePeriod> tps) {
        if (tps == null || tps.isEmpty()) {
            return null;
        }
        else {
            // Sorting by start makes the first element the earliest start; with an unbounded
            // start, infinity sorts first.
            return Ordering.natural().sortedCopy(tps).get(0);
        }
    }

    /**
     * Returns the {@link TimePeriod} which ends last.
     * 
     * @param tps
     *            the List object
     * @return the last ending time period
     */
    public TimePeriod getLastEnding(Collection<TimePeriod> tps) {
        if (tps == null || tps.isEmpty()) {
            return null;
        }
        else {
            // Sorted ascending by end and reversed, so the latest end comes first; an unbounded
            // end sorts as largest.
            return Lists.reverse(Ordering.from(new Comparator<TimePeriod>() {
                @Override
                public int compare(TimePeriod o1, TimePeriod o2) {
                    // null value means positive infinity here
                    if (o1.getTo() == null)
                        return o2.getTo() == null ? 0 : 1;
                    // If both ends are unbounded, the first check already returns 0, so they
                    // compare as equal.
                    if (o2.getTo() == null)
                        return -1;
                    return o1.getTo().compareTo(o2.getTo());
                }
            }).sortedCopy(tps)).get(0);
        }
    }
}
