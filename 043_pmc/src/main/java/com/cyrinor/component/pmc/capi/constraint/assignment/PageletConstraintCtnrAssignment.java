package com.cyrinor.component.pmc.capi.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;

/**
 * A pagelet constraint container assignment describes the relationship between a pagelet constraint container and a definition element of the pagelet model.
 *
 * @param <T>
 *             The type of the assigned definition element (e.g. {@code PlaceholderDefinition}, {@code PageletEntryPoint}) for which constraints have been defined
 *             as specified by a {@code PageletConstraintCtnr}.
 *
 * @see Assignment
 */
public interface PageletConstraintCtnrAssignment<T extends PersistentObject> extends Assignment<PageletConstraintCtnr, T>, PersistentObject
{
    /**
     * Returns the pagelet constraint container. This is the container of constraints assigned to the assigned pagelet model definition element.
     * 
     * @return The pagelet constraint container. Never null.
     */
    public PageletConstraintCtnr getPageletConstraintCtnr();
}
