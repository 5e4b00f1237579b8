package com.cyrinor.component.foundation.capi.assignment;

/**
 * An assignment lookup that can also search by the UUID of the assignment.
 */
public interface AssignmentByUUIDLookupStrategy<S, T> extends AssignmentLookupStrategy<S, T>
{
    /**
     * Adds the assignment's UUID to the search parameters of the lookup.
     */
    void setSearchParameterUUID(String uuid);
}
