package com.cyrinor.component.foundation.capi.assignment.filter;

/**
 * Makes the configuration of an assignment filter.
 */
public interface AssignmentFilterConfigurationFactory
{
    /**
     * The three suffixes go with the create, remove and edit submits, in that order.
     */
    AssignmentFilterConfiguration createFilterConfiguration(String aliasKey, String submitCreateSuffix, String submitRemoveSuffix,
                    String submitEditSuffix);
}
