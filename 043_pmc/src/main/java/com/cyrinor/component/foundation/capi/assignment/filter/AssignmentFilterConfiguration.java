package com.cyrinor.component.foundation.capi.assignment.filter;

/**
 * The configuration of an assignment filter: its alias and the pipelines that create, remove and edit
 * it.
 */
public interface AssignmentFilterConfiguration
{
    /**
     * AbstractAssignmentFilterConfiguration passes this call on to doCreateFilter.
     */
    AssignmentFilter<String, Object> createFilter();
}
