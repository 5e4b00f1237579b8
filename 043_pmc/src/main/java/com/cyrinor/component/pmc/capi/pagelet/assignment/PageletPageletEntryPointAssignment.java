package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * An PageletEntryPoint to Pagelet Assignment assigns a Pagelet to a PageletEntryPoint.
 *
 */
public interface PageletPageletEntryPointAssignment extends PageletAssignment<PageletEntryPoint>
{

}
