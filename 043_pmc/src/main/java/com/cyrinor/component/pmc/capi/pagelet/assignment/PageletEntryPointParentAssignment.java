package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * A Parent PageletEntryPoint Assignment (self reference) assigns a Parent PageletEntryPoint to a PageletEntryPoint.
 *
 */
public interface PageletEntryPointParentAssignment extends SortablePersistentAssignment<PageletEntryPoint, PageletEntryPoint>
{

}
