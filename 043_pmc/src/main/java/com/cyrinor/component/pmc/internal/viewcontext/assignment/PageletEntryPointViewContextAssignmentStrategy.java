package com.cyrinor.component.pmc.internal.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The implementation of {@link AssignmentStrategy} for the assignment between a model PageletEntryPoint and a
 * ViewContext.
 */
public class PageletEntryPointViewContextAssignmentStrategy
                implements AssignmentStrategy
{

    /**
     * The method {@link AssignmentStrategy#getAssignmentLookupStrategy(Object, Object)} is to find the assignment that is related to the given objects.
     * 
     * @param from The first object.
     * @param to The second object.
     * @return an implementation of the AssignmentLookupStrategy interface which will return the assignment object(s) to the given input (from and to) objects.
     */
    public  <S, T, U extends AssignmentLookupStrategy<S, T>>
    U getAssignmentLookupStrategy(S from, T to)                     
    {
        // A new lookup is created per call; a null argument leaves that search side unset, and if
        // both are null getAssignments returns an empty result.
        PageletEntryPointViewContextAssignmentLookup looker = new PageletEntryPointViewContextAssignmentLookup();
        if (from != null)
        {
            // Class.cast throws ClassCastException for an argument of the wrong type, so type
            // mismatches fail here rather than during the search.
            looker.setSearchParameterFrom(PageletEntryPoint.class.cast(from));
        }
        if (to != null)
        {
            looker.setSearchParameterTo(ViewContext.class.cast(to));
        }
        // The result is cast without a check to whatever U the caller expects; a U other than this
        // lookup's type fails only where the caller uses it.
        return (U)looker;
    }

    /**
     * This method is to find the assignment which is
     * related to the given object 'to'.
     *
     * @param to   The object to which should be checked that the assignment /-s exists.
     * @return an implementation of the AssignmentLookupStrategy interface which will return the assignment object(s) to the given input 'to' object.
     *
     * @see AssignmentLookupStrategy
     */
    public  <S, T, U extends AssignmentLookupStrategy<S, T>>
    U getAssignmentLookupStrategyByTo(T to)
    {
        return getAssignmentLookupStrategy(null, to);
    }

    /**
     * This method is to find the assignment which is
     * related to the given object 'from'.
     *
     * @param from The object from which should be checked that the assignment /-s exists.
     * @return an implementation of the AssignmentLookupStrategy interface which will return the assignment object(s) to the given input 'from' object.
     *
     * @see AssignmentLookupStrategy
     */
    public  <S, T, U extends AssignmentLookupStrategy<S, T>>
    U getAssignmentLookupStrategyByFrom(S from)
    {
        return getAssignmentLookupStrategy(from, null);
    }

    /**
     * The assignment factory is responsible for creating assignment objects.
     *
     * @param  from         PageletEntryPoint - the object assigned to ViewContext.
     * @param  to           ViewContext - the object to which the PageletEntryPoint is assigned.
     * @return an assignment factory.
     */
    public  <S, T, U extends AssignmentFactory>
    U getAssignmentFactory(S from, T to)
    {
        // Class.cast passes null through, so the ByTo and ByFrom variants create a factory with
        // one side null that must be filled via setFrom or setTo before create().
        PageletEntryPointViewContextAssignmentFactory assignment =
                        new PageletEntryPointViewContextAssignmentFactory(PageletEntryPoint.class.cast(from),
                                        ViewContext.class.cast(to));
        return (U)assignment;
    }

    /** This method retrieves the assignment factory which will create and update
     * assignments for the given object 'to'.
     * This method is an alternative to 'getAssignmentFactory(from, to)'
     * and should be used whenever only the object 'to' is known.
     *
     * @param to The object related to the assignment objects.
     *
     * @return AssignmentFactory factory that will be used to create
     * assignment objects
     *
     * @see Assignment
     * @see #getAssignmentFactory(Object, Object)
     */
    public  <S, T, U extends AssignmentFactory>
    U getAssignmentFactoryByTo(T to)
    {
        return getAssignmentFactory(null, to);
    }

    /** This method retrieves the assignment factory which will create and update
     * assignments for the given objects.
     * This method is an alternative to 'getAssignmentFactory(from, to)'
     * and should be used whenever only the object 'from' is known.
     *
     * @param from The object related to the assignment object.
     *
     * @return AssignmentFactory factory that will be used to create
     * assignment objects
     *
     * @see Assignment
     * @see #getAssignmentFactory(Object, Object)
     */
    public  <S, T, U extends AssignmentFactory>
    U getAssignmentFactoryByFrom(S from)
    {
        return getAssignmentFactory(from, null);
    }

    /**
     * @param from is the from object.
     * @param to is the to object.
     * @return the assignment class between the given objects.
     */
    public  <S, T> Class<? extends              Assignment> getAssignmentClass(S from, T to)                     
    {
        // The class is fixed and does not depend on the arguments, so any arguments, including
        // null, are accepted.
        return PageletEntryPointViewContextAssignmentPO.class;
    }

    /**
     * @param to is the to object.
     * @return the assignment class between the given objects.
     */
    public  <S, T> Class<? extends              Assignment> getAssignmentClassByTo(T to)
    {
        // The null is cast only to select the generic types; it has no effect at runtime.
        return getAssignmentClass((PageletEntryPoint)null, to);
    }

    /**
     * @param from is the from object.
     * @return the assignment class between the given objects.
     */
    public  <S, T> Class<? extends              Assignment> getAssignmentClassByFrom(S from)
    {
        return getAssignmentClass(from, (ViewContext)null);
    }


    /**
     * <p>
     * This method is to get an strategy instance to handle the positions of the assignment.
     * No positionable helper is defined for this assignment type.
     * </p>
     * 
     * @param contextObject Any persistent context object that has positionable assignments.
     * @param domain the domain.
     * @return always null.
     */

    @Override
    public <S extends              PersistentObject,
    T extends              Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(S contextObject, Domain domain)
    {
        // Assignments of this type have no positions; callers must handle a null helper.
        return null;
    }

}
