package com.cyrinor.component.foundation.capi.assignment;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * The assignment strategies of a cartridge: it selects the strategy of a pair of classes that it is
 * responsible for.
 */
public interface AssignmentStrategyCtnr
{
    <S, T> boolean isResponsibleFor(Class<S> from, Class<T> to);

    <S, T> AssignmentStrategy select(Class<S> from, Class<T> to);

    /** The classes whose objects may be assigned to objects of that class. */
    <T> Collection<? extends Class<?>> getFromClasses(Class<T> to);

    /** The classes of the objects that objects of that class may be assigned to. */
    <S> Collection<? extends Class<?>> getToClasses(Class<S> from);

    /** Whether the container has the ImpEx strategy of an assignment reference of that XML name. */
    boolean hasImpexFor(QName name);

    /** The ImpEx strategy of an assignment reference of that XML name, or null. */
    <S, T> AssignmentImpexStrategy<S, T> select(QName name);

    /** The ImpEx strategy of the assignments of that pair of classes, or null. */
    <S, T> AssignmentImpexStrategy<S, T> selectAssignmentImpexStrategy(Class<S> from, Class<T> to);
}
