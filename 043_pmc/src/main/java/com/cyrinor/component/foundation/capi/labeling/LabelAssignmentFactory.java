package com.cyrinor.component.foundation.capi.labeling;

/**
 * The factory of the label assignments of one kind of objects.
 */
public interface LabelAssignmentFactory
{
    /**
     * The caller supplies both the new assignment's UUID and its domain ID.
     */
    LabelAssignment create(String uuid, String domainID, LabelPO label);
}
