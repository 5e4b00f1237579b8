package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * Extension of generic assignment look up strategy for entry points. !Do not move the filter from the lookup service
 * here! This should implement the general algorithm without knowing specifics about entry point list implementations
 * except for the naming rules that may have otherwise to be implemented by the same class twice.
 *
 */
public interface PageletEntryPointAssignmentLookupStrategy<T> extends AssignmentLookupStrategy<PageletEntryPoint, T>,
                AssignmentByUUIDLookupStrategy<PageletEntryPoint, T>
{
    /**
     * Set the parameter for the lookup: qualified name of the search parameter definition.
     * 
     * @param qualifiedName
     *            the qualified name of the search parameter definition to set
     */
    void setSearchParameterDefinitionQualifiedName(String qualifiedName);
}
