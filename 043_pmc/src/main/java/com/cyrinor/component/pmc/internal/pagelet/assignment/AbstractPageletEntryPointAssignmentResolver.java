package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;

/**
 *
 * Template impl for various pagelets assignments resolver
 *
 * @param <T>
 *            Type the assignment is pointing to
 * @param <U>
 *            EMF type the T parameter is realizing
 * @param <V>
 *            Type of the assignment the resolver is working with
 *
 */
@SuppressWarnings("javadoc")
public abstract class AbstractPageletEntryPointAssignmentResolver<T extends PersistentObject, U extends ReferenceableElement, V extends PageletEntryPointAssignment<T, U>>
                implements Resolver<PageletEntryPoint, T>
{
    private V assignment;

    public AbstractPageletEntryPointAssignmentResolver(V assignment)
    {
        this.assignment = assignment;
    }

    @Override
    public V getAssignment()
    {
        return assignment;
    }

    @Override
    public PageletEntryPoint resolveFrom()
    {
        // Unlike AbstractAssignmentResolver, there is no null check here, so the resolver needs a
        // non-null assignment.
        return assignment.getPageletEntryPoint();
    }
}
