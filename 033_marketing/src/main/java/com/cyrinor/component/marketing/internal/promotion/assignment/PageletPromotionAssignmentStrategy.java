/*
 * Maps a pagelet and a promotion to the persistent assignment class, a factory that creates and
 * deletes such assignments, and a lookup strategy that finds them. The "ByFrom" and "ByTo"
 * variants pass null for the missing side and delegate to the two-argument methods, so their
 * results follow the same rules.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

public class PageletPromotionAssignmentStrategy implements AssignmentStrategy
{

    /*
    * (non-Javadoc)
    * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentClass(java.lang.Object, java.lang.Object)
    */
    @Override
    public <S, T> Class< ? extends Assignment> getAssignmentClass(S from, T to)
    {
        // The arguments are ignored, so the class is the same even when from or to is null.
        return PageletPromotionAssignmentPO.class;
    }

    /*
    * (non-Javadoc)
    * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentFactory(java.lang.Object, java.lang.Object)
    */
    @Override
    public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
    {
        // Class.cast throws ClassCastException unless from is a Pagelet and to is a Promotion;
        // null passes through. A factory built with a null side throws from create and
        // createWithoutUserGroupAssignment until setFrom and setTo have been called.
        return (U)new PageletPromotionAssignmentFactory(Pagelet.class.cast(from), Promotion.class.cast(to));
    }

    /*
    * (non-Javadoc)
    * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentLookupStrategy(java.lang.Object, java.lang.Object)
    */
    @Override
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
    {
        PageletPromotionLookupStrategy lookup = new PageletPromotionLookupStrategy();
        // Only non-null arguments become search parameters. Unlike
        // createWithoutUserGroupAssignment, no domain is set here.
        if (to != null)
        {
            lookup.setSearchParameterTo(Promotion.class.cast(to));
        }
        if (from != null)
        {
            lookup.setSearchParameterFrom(Pagelet.class.cast(from));
        }
        return (U)lookup;
    }

    public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(S contextObject, Domain domain)
    {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <S, T> Class< ? extends Assignment> getAssignmentClassByTo(T to)
    {
        Pagelet from = null;
        return getAssignmentClass(from, to);
    }

    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByTo(T to)
    {
        // The factory built here has no pagelet, so its create throws until setFrom is called on
        // it.
        Pagelet from = null;
        return getAssignmentFactory(from, to);
    }

    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByTo(T to)
    {
        // The lookup is searched by promotion only, because the pagelet parameter stays unset.
        Pagelet from = null;
        return (U)getAssignmentLookupStrategy(from, to);
    }

    @SuppressWarnings("unchecked")
    public <S, T> Class< ? extends Assignment> getAssignmentClassByFrom(S from)
    {
        return getAssignmentClass(from, null);
    }

    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByFrom(S from)
    {
        // The factory has no promotion, so setTo must be called before create.
        return getAssignmentFactory(from, null);
    }

    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByFrom(S from)
    {
        return getAssignmentLookupStrategy(from, null);
    }

    
}
