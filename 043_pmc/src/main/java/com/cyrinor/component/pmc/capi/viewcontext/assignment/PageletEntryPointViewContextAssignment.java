package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The business interface of entry point assignments to a view context.
 */
public interface PageletEntryPointViewContextAssignment
                extends
                PageletEntryPointAssignment<ViewContext, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>>
{

}
