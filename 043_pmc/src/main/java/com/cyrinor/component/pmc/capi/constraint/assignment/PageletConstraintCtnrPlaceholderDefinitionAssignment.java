package com.cyrinor.component.pmc.capi.constraint.assignment;

import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

/**
 * Assigns the pagelet constraints defined in a pagelet constraint container to a particular placeholder definition.
 */
public interface PageletConstraintCtnrPlaceholderDefinitionAssignment extends PageletConstraintCtnrAssignment<PlaceholderDefinition>
{

}
