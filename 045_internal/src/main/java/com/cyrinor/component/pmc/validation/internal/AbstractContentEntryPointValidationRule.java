package com.cyrinor.component.pmc.validation.internal;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResult;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;
import com.cyrinor.component.validation.capi.rule.ValidationRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Abstract {@link ValidationRule} for the validation rule for {@link ContentEntryPoint}'s.
 * 
 * 
 * @param <T>
 *            The type of the {@link ContentEntryPoint}to validate
 */
public abstract class AbstractContentEntryPointValidationRule<T extends ContentEntryPoint<T>> implements ValidationRule<T> {

    // ///////////////////////////////////////////////////////// Fields
    // //////////////////////////////////////////////////////////

    private ValidationContext context;

    private ContentSharingProvider sharingProvider;

    // ///////////////////////////////////////////////////////// Constructor
    // //////////////////////////////////////////////////////

    /**
     * Constructor
     * 
     * @param context
     *            the {@link ValidationContext}
     * @param sharingProvider
     *            the ContentSharingProvider
     */
    @Inject
    public AbstractContentEntryPointValidationRule(ValidationContext context, ContentSharingProvider sharingProvider) {
        this.context = context;
        this.sharingProvider = sharingProvider;
    }

    // ///////////////////////////////////////////////////////// ValidationRule
    // //////////////////////////////////////////////////

    @Override
    public List<ValidationResult<T>> validate(T cep) {
        List<ValidationResult<T>> results = new ArrayList<ValidationResult<T>>();
        // get paths which may contain content for cep
        ContentSharingProvider.Path sharingPath = sharingProvider.getSharingPath(getContentRepositoryDomain());
        // get all pagelets to whom the assignments of this cep belongs to and
        // filter only published and visible assignments
        Collection<? extends Assignment<Pagelet, ?>> assignments = Collections2.filter(getApplicablePageletAssignments(cep, sharingPath),
                        publishedAndVisiblePageletsOnly());
        // With no published and visible assignment, one failure covering the whole context range
        // is produced.
        if (assignments != null && !assignments.isEmpty()) {
            Collection<TimePeriod> tps = Collections2.transform(assignments,
                            Functions.compose(PageletAssignment2TimePeriod.INSTANCE, Assignment2PageletAssignment.INSTANCE));
            // merge overlapping time periods
            tps = TimePeriodUtils.INSTANCE.mergeOverlapping(tps);
            // Merging happens before clipping to the context range, so adjacent or overlapping
            // assignments yield one success period instead of several.
            tps = TimePeriodUtils.INSTANCE.getIntersecting(tps, context.getStartDate(), context.getEndDate());
            // if there are any time periods left, produce the results for them
            if (!tps.isEmpty()) {
                produceValidationResults(cep, results, tps);
            }
            // otherwise there is no content for the given (start, end)
            // timeframe
            else {
                // Assignments exist but none overlaps the context range, so the whole range fails.
                results.add(createFailureResult(cep, context.getStartDate(), context.getEndDate()).build());
            }
        }
        // empty list of content entries
        else {
            results.add(createFailureResult(cep, context.getStartDate(), context.getEndDate()).build());
        }
        return results;
    }

    // ///////////////////////////////////////////////////////// Private methods
    // //////////////////////////////////////////////////////

    /**
     * Produces positive and negative validation results based on the given time periods.
     * 
     * @param cep
     *            the {@link ContentEntryPoint}
     * @param results
     *            the result list
     * @param tps
     *            list of valid time periods
     */
    private void produceValidationResults(T cep, List<ValidationResult<T>> results, Collection<TimePeriod> tps) {
        // sort time periods by their start
        List<TimePeriod> sortedTps = Ordering.natural().sortedCopy(tps);
        // get first starting interval of all pagelet assignment valid time
        // periods
        TimePeriod firstStarting = TimePeriodUtils.INSTANCE.getFirstStarting(sortedTps);
        // get the last ending interval of all pagelet assignment periods
        TimePeriod lastEnding = TimePeriodUtils.INSTANCE.getLastEnding(sortedTps);
        // null stands for an unbounded start or end
        Date firstStartingFrom = firstStarting != null ? firstStarting.getFrom() : null;
        Date lastEndingTo = lastEnding != null ? lastEnding.getTo() : null;
        Date contextFrom = context.getStartDate();
        Date contextTo = context.getEndDate();
        // add a negative validation result if the adherence to the first
        // pagelet
        // assignment is violated
        if (contextFrom == null && firstStartingFrom != null || contextFrom != null && firstStartingFrom != null
                        && contextFrom.before(firstStartingFrom)) {
            results.add(createFailureResult(cep, contextFrom, firstStartingFrom).build());
        }
        // end of the previously processed time period
        Date lastToDate = null;
        // iterate over pagelet assignment time periods
        for (TimePeriod tp : sortedTps) {
            Date from = tp.getFrom();
            if (contextFrom != null && from != null) {
                // Each period is clipped to the context range so success results never reach
                // outside it; an unbounded side takes the context bound.
                from = contextFrom.after(from) ? contextFrom : from;
            }
            else
                if (contextFrom != null && from == null) {
                    from = contextFrom;
                }
            Date to = tp.getTo();
            if (contextTo != null && to != null) {
                to = contextTo.before(to) ? contextTo : to;
            }
            else
                if (contextTo != null && to == null) {
                    to = contextTo;
                }
            // if it is not the first interval, add a negative result between
            // the end of the previous interval and the start of the current one
            if (lastToDate != null) {
                // Periods are merged and sorted, so the span between the previous end and this
                // start is a gap without content and is reported as a failure.
                results.add(createFailureResult(cep, lastToDate, from).build());
            }
            // add a positive validation result for the period of the current
            // pagelet assignment
            results.add(createSuccessResult(cep, from, to).build());
            lastToDate = to;
        }
        // add a negative validation result if the adherence to the last
        // pagelet assignment is violated
        if (contextTo == null && lastEndingTo != null || contextTo != null && lastEndingTo != null && contextTo.after(lastEndingTo)) {
            results.add(createFailureResult(cep, lastEndingTo, contextTo).build());
        }
    }

    /**
     * Returns all (!) applicable {@link PageletAssignment}s for the given {@link ContentEntryPoint}.
     * 
     * This information is crucial when it comes to check whether a cep is assigned at all or not.
     * 
     * Validation logic depends on whether or not there are assigned {@link Pagelet}s. Only if there are any then (content) overlap
     * constraints must be checked. If there is not a single {@link PageletAssignment} then a negative validation result must be produced.
     * 
     * @param cep
     *            the {@link ContentEntryPoint} to check
     * @param path
     *            the {@link ContentSharingProvider.Path}
     * @return a collection of pageletAssignments for the specified content
     *         entry point and path.
     */
    protected abstract Collection<? extends Assignment<Pagelet, ?>> getApplicablePageletAssignments(T cep, ContentSharingProvider.Path path);

    /**
     * Creates a {@link ValidationResult} indicating a failure.
     * 
     * @param cep
     *            the {@link ContentEntryPoint} to which this result refer
     * @param startTime
     *            the start time from which this result is applicable
     * @param endTime
     *            the end time to which this result is applicable
     * @return a {@link ValidationResultBuilder} for {@link ContentEntryPoint}s
     */
    protected ValidationResultBuilder<T> createFailureResult(T cep, Date startTime, Date endTime) {
        return createResult(cep, false, startTime, endTime);
    }

    /**
     * Creates a {@link ValidationResult} indicating a success.
     * 
     * @param cep
     *            the {@link ContentEntryPoint} to which this result refer
     * @param startTime
     *            the start time from
     * @param endTime
     *            the end time to
     * @return a {@link ValidationResultBuilder} for {@link ContentEntryPoint}s
     */
    protected ValidationResultBuilder<T> createSuccessResult(T cep, Date startTime, Date endTime) {
        return createResult(cep, true, startTime, endTime);
    }

    private ValidationResultBuilder<T> createResult(T cep, boolean valid, Date startTime, Date endTime) {
        // Unlike the configuration parameter rule, no validation time is passed here; start and
        // end may be null for unbounded sides.
        return new ValidationResultBuilder<T>(cep, getID(), valid).setStartTime(startTime).setEndTime(endTime);
    }

    private Domain getContentRepositoryDomain() {
        return sharingProvider.getContentRepositoryDomainByCurrentApplication();
    }

    // ///////////////////////////////// Guava functions and predicates
    // ///////////////////////////////////////////////////////////////////

    /**
     * Produces a TimePeriod indicator from an PageletAssigment.
     */
    private enum PageletAssignment2TimePeriod implements Function<PageletAssignment<ContentEntryPoint<?>>, TimePeriod> {
        INSTANCE;

        @Override
        public TimePeriod apply(PageletAssignment<ContentEntryPoint<?>> assignment) {
            return new TimePeriod(assignment);
        }
    }

    /**
     * Check whether assignment is a valid and visible PageletAssignment
     */
    static final Predicate<Assignment<Pagelet, ?>> publishedAndVisiblePageletsOnly() {
        return new Predicate<Assignment<Pagelet, ?>>() {
            @Override
            public boolean apply(Assignment<Pagelet, ?> assignment) {
                // Assumes every assignment is a pagelet assignment; any other type makes the cast
                // throw.
                PageletAssignment<? extends ContentEntryPoint<?>> pageletAssignment = (PageletAssignment<? extends ContentEntryPoint<?>>) assignment;
                Pagelet pagelet = pageletAssignment.getPagelet();

                // An assignment counts only if it and its pagelet are both active and their
                // validity periods overlap.
                if (pageletAssignment.isActive() && pagelet.isActive()) {
                    TimePeriod publishedTimePeriod = new TimePeriod(pagelet.getValidFrom(), pagelet.getValidTo());
                    TimePeriod visibleTimePeriod = new TimePeriod(pageletAssignment.getValidFrom(), pageletAssignment.getValidTo());
                    return TimePeriodUtils.INSTANCE.areIntersecting(publishedTimePeriod, visibleTimePeriod);
                }
                return false;
            }
        };
    }

    /**
     * Function that takes an Assignment and tries to cast it into
     * PageletAssignment<ContentEntryPoint<?>> .
     * 
     */
    private enum Assignment2PageletAssignment implements Function<Assignment<Pagelet, ?>, PageletAssignment<ContentEntryPoint<?>>> {
        INSTANCE;

        @Override
        public PageletAssignment<ContentEntryPoint<?>> apply(Assignment<Pagelet, ?> value) {
            // Throws ClassCastException for an assignment that is not a pagelet assignment.
            PageletAssignment<ContentEntryPoint<?>> ret = (PageletAssignment<ContentEntryPoint<?>>) PageletAssignment.class.cast(value);
            return ret;
        }
    }
}
