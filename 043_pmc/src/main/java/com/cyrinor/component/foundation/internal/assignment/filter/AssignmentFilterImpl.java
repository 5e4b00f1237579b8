/*
 * Holds the name of the query that an assignment filter is evaluated by. The constructor stores
 * the name as given, with no null check, and getQueryName returns that same value for the life of
 * the object.
 */
package com.cyrinor.component.foundation.internal.assignment.filter;

import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilter;

/**
 * An assignment filter evaluated by a named query.
 */
public class AssignmentFilterImpl implements AssignmentFilter<String, Object>
{
    private final String queryName;

    public AssignmentFilterImpl(String queryName)
    {
        this.queryName = queryName;
    }

    @Override
    public String getQueryName()
    {
        return queryName;
    }
}
