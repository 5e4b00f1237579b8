/*
 * Declares lookups that go from an application, or from a domain, to the strategy containers of
 * its cartridges and then on to an assignment strategy, an ImpEx strategy by class pair or by XML
 * name, or the classes reachable from a class.
 */
package com.cyrinor.component.foundation.capi.assignment;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * Finds the assignment strategies of the cartridges of an application (or of the application that a
 * domain belongs to).
 */
public interface AssignmentStrategyProvider extends Provider
{
    <S, T> AssignmentStrategy getAssignmentStrategy(Application application, Class<S> from, Class<T> to);

    <S, T> AssignmentStrategy getAssignmentStrategy(Domain domain, Class<S> from, Class<T> to);

    <S> Collection<? extends Class<?>> getClassesByFrom(Application application, Class<S> from);

    <S, T> AssignmentImpexStrategy<S, T> getImpexStrategy(Application application, Class<S> from, Class<T> to);

    <S, T> AssignmentImpexStrategy<S, T> getImpexStrategy(Application application, QName name);

    /**
     * Maps cartridge names to their strategy containers; the application-wide lookups above can be
     * answered over this collection.
     */
    Collection<? extends AssignmentStrategyCtnr> getAssignmentStrategyCtnrs(String[] cartridgeNames);
}
