package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

/**
 *
 * Template impl for various pagelets assignments resolver
 *
 * @param <U>
 *            Type the assignment is pointing to
 * @param <V>
 *            Type of the assignment the resolver is working with
 *
 */
@SuppressWarnings("javadoc")
public abstract class AbstractAssignmentResolver<U, V extends PageletAssignment<U>> implements Resolver<Pagelet, U>
{
    private V assignment;

    public AbstractAssignmentResolver(V assignment)
    {
        this.assignment = assignment;
    }

    @Override
    public V getAssignment()
    {
        return assignment;
    }

    /**
     * Returns null when the resolver holds no assignment, so callers must be ready for a null
     * pagelet.
     */
    @Override
    public Pagelet resolveFrom()
    {
        return assignment != null ? assignment.getPagelet() : null;
    }
}
