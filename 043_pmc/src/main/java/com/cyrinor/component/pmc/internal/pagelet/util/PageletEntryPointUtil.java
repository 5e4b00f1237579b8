/*
 * Exposes one shared Guava function that maps a pagelet entry point assignment to the qualified
 * name of its definition, held by the single enum constant.
 */
package com.cyrinor.component.pmc.internal.pagelet.util;

import com.google.common.base.Function;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;

/**
 * Util enum for slot/pagelet-entry-point/assignment operations.
 */
public enum PageletEntryPointUtil
{
    /**
     * Singleton instance.
     */
    INSTANCE;

    /**
     * The function keeps no state, so one instance created with the enum constant is returned to
     * every caller.
     */
    private final Function<PageletEntryPointAssignment, String> pepAssignment2QualifiedName = new Function<PageletEntryPointAssignment, String>()
    {
        @Override
        public String apply(final PageletEntryPointAssignment pepAssignment)
        {
            return pepAssignment.getDefinitionQualifiedName();
        }
    };

    public Function<PageletEntryPointAssignment, String> getAssignment2QualifiedNameFunction()
    {
        return pepAssignment2QualifiedName;
    }
}
