package com.cyrinor.component.pmc.capi.constraint.assignment;

import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * Assigns the set of pagelet constraints defined in a pagelet constraint container to a particular pagelet entry point.
 */
public interface PageletConstraintCtnrPageletEntryPointAssignment extends PageletConstraintCtnrAssignment<PageletEntryPoint>
{
}
