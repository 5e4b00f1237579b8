package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentFactory;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * Base interface for the business object relation factories.
 *
 * @param <T> the type of the destination business object of this assignment instance
 */
public interface PageletEntryPointViewContextObjectAssignmentFactory<T extends PersistentObject>
                extends
                PageletEntryPointAssignmentFactory<T, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>, PageletEntryPointViewContextObjectAssignment<T>>
{
    /**
     * Sets the {@link ViewContext} to which the assignment is related to.
     * 
     * @param viewContext the {@link ViewContext} to which the assignment is related to.
     */
    public void setViewContext(ViewContext viewContext);

    /**
     * Returns the {@link ViewContext} to which the assignment is related to.
     * 
     * @return the {@link ViewContext} to which the assignment is related to.
     */
    public ViewContext getViewContext();
}
