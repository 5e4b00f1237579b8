package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;

/**
 * A PersistentAssignment.<br>
 * For the persistence the interface {@link com.cyrinor.beehive.core.capi.domain.PersistentObject} is used.
 *
 * @param <S>
 *            the type of the assignment source object.
 * @param <T>
 *            the type of the assignment target object.
 */
public interface PersistentAssignment<S, T> extends Assignment<S, T>, PersistentObject
{

}
