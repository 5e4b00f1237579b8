package com.cyrinor.component.foundation.capi.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Creates, updates and deletes the assignments of one pair of objects.
 */
public interface AssignmentFactory<T>
{
    T create(Domain domain);

    T update(T assignment);

    void delete(T assignment);

    /**
     * Same as delete(assignment), but the domain is given as well.
     */
    void delete(T assignment, Domain domain);
}
