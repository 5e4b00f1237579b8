package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.AssignmentReference;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * Assignment reference to extend the generic {@link AssignmentReference} for entry points.
 *
 */
public interface PageletEntryPointAssignmentReference<T extends PersistentObject, U extends ReferenceableElement, V extends PageletEntryPointAssignment<T, U>>
                extends AssignmentReference<PageletEntryPoint, T>
{
    /**
     * Get the assignment that belongs to this assignment reference.
     *
     * @param from
     *            the entry point this assignment belongs to
     * @param to
     *            the object the assigned entity is assigned to
     * @param domain
     *            the domain this entry point is assigned to
     * @return the entry point assignment this reference is defining. Returns null in case the assignment is somehow
     *         not available or does not exist anymore.
     */
    V getAssignment(final PageletEntryPoint from, final T to, final Domain domain);

    /**
     * Get the factory for creating this assignment for the given parameters.
     *
     * @param from
     *            the entry point to be assigned to
     * @param to
     *            the object the entry point should be assigned together with
     * @return the created factory
     */
    PageletEntryPointAssignmentFactory<T, U, V> getAssignmentFactory(final PageletEntryPoint from, final T to);

    /**
     * Get the persistent object (some kind of context) for the target class
     *
     * @return the target object
     */
    T getTo();

    /**
     * Get the persistent object (some kind of context) for the target class using the given UUID and domain.
     *
     * @return the target object
     */
    T getTo(String targetUUID, Domain targetDomain);
}
