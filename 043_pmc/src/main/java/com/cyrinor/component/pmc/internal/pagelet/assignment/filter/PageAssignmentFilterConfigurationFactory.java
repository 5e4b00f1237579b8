package com.cyrinor.component.pmc.internal.pagelet.assignment.filter;

import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilterConfiguration;
import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilterConfigurationFactory;

/**
 * Factory to create a {@link AssignmentFilterConfiguration} for page assignments. A new
 * instance should be created every time a new {@link AssignmentFilterConfiguration} is needed.
 *
 */
public class PageAssignmentFilterConfigurationFactory implements AssignmentFilterConfigurationFactory
{
    @Override
    public AssignmentFilterConfiguration createFilterConfiguration(String aliasKey, String submitCreateSuffix,
                                                                   String submitRemoveSuffix, String submitEditSuffix)
    {
        // Passing true marks the configuration as a page assignment; otherwise identical to the
        // component factory.
        return new PageletAssignmentFilterConfiguration(true, aliasKey, submitCreateSuffix,
            submitRemoveSuffix, submitEditSuffix);
    }
}
