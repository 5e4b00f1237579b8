package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The business interface of entry point assignments to a business object within a view context.
 */
public interface PageletEntryPointViewContextObjectAssignment<T extends PersistentObject>
                extends
                PageletEntryPointAssignment<T, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>>,
                ResourceSetIdentifiable
{

    /**
     * Returns the view context on which the assignment is placed.
     * 
     * @return the view context on which the assignment is placed.
     */
    public ViewContext getViewContext();

}
