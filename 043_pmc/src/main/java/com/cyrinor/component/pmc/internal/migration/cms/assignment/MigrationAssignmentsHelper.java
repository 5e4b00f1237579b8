package com.cyrinor.component.pmc.internal.migration.cms.assignment;

import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyCtnr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MigrationAssignmentsHelper
{
    /**
     * Holds the strategy containers for the DB-init cartridges; it is replaced once by the static
     * initializer and read by every lookup below.
     */
    private static Collection<? extends AssignmentStrategyCtnr> assignmentStrategyContainers
        = new HashSet<AssignmentStrategyCtnr>();

    /**
     * Runs once on class load; a failure here makes the class unusable for the rest of the JVM
     * run.
     */
    static
    {
        CartridgeMgr cartridgeMgr = NamingMgr.getManager(CartridgeMgr.class);
        // Cartridges are collected in the order the iterator yields them and passed to the
        // provider as an array.
        Iterator<String> cartridgesNamesIterator = cartridgeMgr.createDBInitCartridgeNamesIterator();
        List<String> cartridgeList = new ArrayList<String>();
        while (cartridgesNamesIterator.hasNext()) 
        {
            cartridgeList.add(cartridgesNamesIterator.next());
        }
        assignmentStrategyContainers = NamingMgr.getProvider(AssignmentStrategyProvider.class).getAssignmentStrategyCtnrs(cartridgeList.toArray(new String[0]));
    }    
    
    /**
     *
     * @param <S> Class assignable from
     * @param <T> Class assignable to
     * @param from Define by class assignable from
     * @param to Define by class assignable to
     *
     * @return the assignment strategy for the given classes
     */
    public static <S, T> AssignmentStrategy getAssignmentStrategy(Class<S> from, Class<T> to)
    {
        // The first responsible container wins. Iteration order depends on the provider's
        // collection, so overlapping containers may not be chosen in a stable order.
        for (AssignmentStrategyCtnr strategy : assignmentStrategyContainers)
        {
            if (strategy.isResponsibleFor(from, to))
            {
                return strategy.select(from, to);
            }
        }

        // Null when no container claims the pair.
        return null;
    }

    /**
     *
     * @param <S> Class assignable from
     * @param from Define by class assignable from
     *
     * @return classes that can be assigned to instances of the specified class parameter
     */
    public static <S> Collection<? extends Class<?>> getClassesByFrom(Class<S> from)
    {
        // The set removes classes reported by more than one container; the result is never null
        // and is empty when none match.
        HashSet<Class<?>> assignableToClasses = new HashSet<Class<?>>();
        for (AssignmentStrategyCtnr strategy : assignmentStrategyContainers)
        {
            Collection<? extends Class<?>> toClasses = strategy.getToClasses(from);
            if (toClasses != null)
            {
                assignableToClasses.addAll(toClasses);
            }
        }
        return assignableToClasses;
    }

    /**
     *
     * @param <T> Class assignable to
     * @param to Define by class assignable to
     *
     * @return classes whose instances can be assigned to instances of the specified class parameter.
     */
    public static <T> Collection<? extends Class<?>> getClassesByTo(Class<T> to)
    {
        // Mirrors getClassesByFrom in the other direction, using each container's from-classes for
        // the target.
        HashSet<Class<?>> assignableFromClasses = new HashSet<Class<?>>();
        for (AssignmentStrategyCtnr strategy : assignmentStrategyContainers)
        {
            Collection<? extends Class<?>> toClasses = strategy.getFromClasses(to);
            if (toClasses != null)
            {
                assignableFromClasses.addAll(toClasses);
            }
        }
        return assignableFromClasses;
    }

}
