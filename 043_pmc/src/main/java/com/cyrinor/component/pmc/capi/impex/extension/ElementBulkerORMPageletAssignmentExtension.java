package com.cyrinor.component.pmc.capi.impex.extension;

import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

/**
 * Callback for pagelet-user-group assignments that are created or removed during bulk import.
 * Implementations are told after the change happens.
 */
public interface ElementBulkerORMPageletAssignmentExtension
{
    
    /**
     * Called when a pagelet-user-group assignment has been created.
     * 
     * @param assign
     *            the created assignment.
     */
    void pageletUserGroupAssignmentCreated(PageletUserGroupAssignment assign);

    /**
     * Called when a pagelet-user-group assignment has been removed.
     * 
     * @param assignment
     *            the removed assignment.
     */
    void pageletUserGroupAssignmentRemoved(PageletUserGroupAssignment assignment);

}
