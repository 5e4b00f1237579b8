package com.cyrinor.component.foundation.capi.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * Finds assignments by their search parameters: the objects assigned from and to, and the domain
 * (with or without the domains that share their objects).
 */
public interface AssignmentLookupStrategy<S, T>
{
    void setSearchParameterFrom(S from);

    void setSearchParameterTo(T to);

    void setSearchParameterDomain(Domain domain);

    /**
     * When true, the search also covers the domains that share their objects with the search
     * domain.
     */
    void setSearchIncludeSharedDomains(boolean searchForSharedAssignments);

    /** The one assignment that meets the search parameters, or null. */
    Assignment<S, T> getAssignment();

    /**
     * All assignments that meet the search parameters.
     */
    Collection<? extends Assignment<S, T>> getAssignments();
}
