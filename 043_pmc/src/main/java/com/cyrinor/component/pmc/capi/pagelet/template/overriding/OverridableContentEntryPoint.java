package com.cyrinor.component.pmc.capi.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Collection;

/**
 * Defines an overridable entry point for pagelets.
 */
public interface OverridableContentEntryPoint<T extends ContentEntryPoint<T>>
{
    /**
     * Returns all document part definition definitions whose overriding document parts reference directly this parametrized object.
     *
     * @return
     */
    Collection<? extends OverrideDefinition> getSourceOverridingDefinitions();

    /**
     * Returns the document part definition definition whose overridden document part this parametrized object overrides.
     *
     * @return
     */
    PlaceholderDefinition getSourcePlaceholderDefinition();

    /**
     * computes the id of an assignment for an override instance.
     * 
     * @return
     */
    String getIDForOverride();

    /**
     * Returns assign domain This is not always the same domain as domain for persistent object. In case of a document part definition which is assigned
     * to an assign domain A and the assignment gets overridden by an assignment defined in an override document part by an override document part definition of domain B,
     * the assign domain of this assignment is domain A, whereas the domain is domain B.
     *
     * @return
     */
    Domain getDomain();

    /**
     * Returns the assignment whose id specified by assignment ID. If such an assignment could not be found, <code>null</code> is returned.
     *
     * @param assignmentId
     * @return
     */
    PageletAssignment<T> getOriginalAssignmentById(String assignmentId);
}
