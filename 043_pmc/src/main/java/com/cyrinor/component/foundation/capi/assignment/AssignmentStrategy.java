package com.cyrinor.component.foundation.capi.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;

/**
 * How the objects of one pair of classes are assigned: the assignment class, its factory and lookup,
 * and the helper that orders the assignments of an object.
 */
public interface AssignmentStrategy
{
    /**
     * Returns a raw Class, because the class depends on the runtime pair and not on S and T.
     */
    @SuppressWarnings("rawtypes")
    <S, T> Class getAssignmentClass(S from, T to);

    /**
     * Same as getAssignmentClass, but chosen by the object assigned to alone.
     */
    @SuppressWarnings("rawtypes")
    <S, T> Class getAssignmentClassByTo(T to);

    <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to);

    <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to);

    <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                    S contextObject, Domain domain);
}
