package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.util.Positionable;

/**
 * A SortablePersistentAssignment.
 *
 * @param <S>
 *            the type of the assignment source object.
 * @param <T>
 *            the type of the assignment target object.
 */
public interface SortablePersistentAssignment<S, T> extends PersistentAssignment<S, T>, Positionable
{

}
