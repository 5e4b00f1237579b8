/*
 * Configures the pagelet assignment filter. It passes the create, remove and edit pipeline names,
 * all built from ViewPageletAssignmentFilter, to the base class together with the caller's alias
 * key and submit suffixes. It also records whether the filter is for page or component
 * assignments. The filter it creates is an AssignmentFilterImpl for the logical query
 * PageletAssignmentFilter.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment.filter;

import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilter;
import com.cyrinor.component.foundation.internal.assignment.filter.AbstractAssignmentFilterConfiguration;
import com.cyrinor.component.foundation.internal.assignment.filter.AssignmentFilterImpl;

public class PageletAssignmentFilterConfiguration extends AbstractAssignmentFilterConfiguration
{
    private static final String LOGICAL_QUERY_NAME="PageletAssignmentFilter";

    private static final String FILTER_PIPELINE = "ViewPageletAssignmentFilter";
    /**
     * Yields "ViewPageletAssignmentFilter-Create"; the remove and edit names follow the same
     * pattern.
     */
    private static final String PIPELINE_CREATE_FILTER = FILTER_PIPELINE + "-Create";
    private static final String PIPELINE_REMOVE_FILTER = FILTER_PIPELINE + "-Remove";
    private static final String PIPELINE_EDIT_FILTER = FILTER_PIPELINE + "-Edit";

    private final boolean isPageFilter;

    public PageletAssignmentFilterConfiguration(boolean isPageAssignment, String aliasKey, String submitCreateSuffix,
                                                String submitRemoveSuffix, String submitEditSuffix)
    {
        super(aliasKey, PIPELINE_CREATE_FILTER, PIPELINE_REMOVE_FILTER, PIPELINE_EDIT_FILTER, submitCreateSuffix,
                submitRemoveSuffix, submitEditSuffix);
        this.isPageFilter = isPageAssignment;
    }

    public boolean isPageAssignment()
    {
        return isPageFilter;
    }

    @Override
    protected AssignmentFilter<String, Object> doCreateFilter()
    {
        return new AssignmentFilterImpl(LOGICAL_QUERY_NAME);
    }
}
