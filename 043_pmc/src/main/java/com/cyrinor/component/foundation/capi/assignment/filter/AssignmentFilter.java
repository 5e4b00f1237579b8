package com.cyrinor.component.foundation.capi.assignment.filter;

/**
 * A filter of assignments: values by key, evaluated by a named query.
 */
public interface AssignmentFilter<K, V>
{
    /**
     * The name of the query that evaluates the filter's key-value pairs.
     */
    String getQueryName();
}
