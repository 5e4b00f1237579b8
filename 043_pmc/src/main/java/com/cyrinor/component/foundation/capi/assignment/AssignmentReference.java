package com.cyrinor.component.foundation.capi.assignment;

/**
 * The ImpEx form of an assignment: an element that refers to the assignment it was made from.
 */
public interface AssignmentReference<S, T>
{
    /**
     * Links the element to the assignment it was made from.
     */
    void setAssignment(Assignment<?, ?> assignment);
}
