package com.cyrinor.component.pmc.internal.pagelet.assignment.filter;

import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilterConfiguration;
import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilterConfigurationFactory;

/**
 * Factory to create a {@link AssignmentFilterConfiguration} for component assignments. A new
 * instance should be created every time a new {@link AssignmentFilterConfiguration} is needed.
 *
 */
public class ComponentAssignmentFilterConfigurationFactory implements AssignmentFilterConfigurationFactory
{
    @Override
    public AssignmentFilterConfiguration createFilterConfiguration(String aliasKey, String submitCreateSuffix,
                                                                   String submitRemoveSuffix, String submitEditSuffix)
    {
        // Passing false marks the configuration as a component assignment rather than a page
        // assignment.
        return new PageletAssignmentFilterConfiguration(false, aliasKey, submitCreateSuffix,
            submitRemoveSuffix, submitEditSuffix);
    }
}
