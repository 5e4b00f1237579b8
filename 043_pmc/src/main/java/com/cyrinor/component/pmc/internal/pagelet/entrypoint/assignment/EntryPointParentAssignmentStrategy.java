package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentReference;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

/**
 * Maps parent assignments between pagelet entry points. "from" is the child (sub) entry point and
 * "to" is the parent.
 */
public class EntryPointParentAssignmentStrategy implements
                AssignmentStrategy,
                AssignmentImpexStrategy<PageletEntryPoint, PageletEntryPoint>
{
    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentClass(java.lang.Object,
     * java.lang.Object)
     */
    @Override
    public <S, T> Class<PageletEntryPointParentAssignmentPO> getAssignmentClass(S from, T to)
    {
        // The class does not depend on the arguments, so the ByTo and ByFrom variants may pass
        // null for one side.
        return PageletEntryPointParentAssignmentPO.class;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <S, T> Class<? extends Assignment> getAssignmentClassByTo(T to)
    {
        PageletEntryPoint from = null;
        return getAssignmentClass(from, to);
    }
    
    @SuppressWarnings("unchecked")
    public <S, T> Class<? extends Assignment> getAssignmentClassByFrom(S from)
    {
        return getAssignmentClass(from, null);
    }
    
    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentFactory(java.lang.Object, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
    {
        // from is cast to the child and to is cast to the parent. Either may be null, and then the
        // factory's create and update cannot rely on that side.
        return (U) new EntryPointParentAssignmentFactory(PageletEntryPointPO.class.cast(from), PageletEntryPointPO.class.cast(to), this);
    }
    
    public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByTo(T to)
    {
        return getAssignmentFactory((PageletEntryPoint)null, to);
    }
    
    public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByFrom(S from)
    {
        return getAssignmentFactory(from, (PageletEntryPoint)null);
    }
    
    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getAssignmentLookupStrategy(java.lang.Object,
     * java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
    {
        EntryPointParentAssignmentLookup ret = new EntryPointParentAssignmentLookup();

        // A null side is simply not set, which widens the lookup to that side's parameters only.
        // See the branch order in getAssignments.
        if (from != null)
        {
            ret.setSearchParameterFrom(PageletEntryPoint.class.cast(from));
        }

        if (to != null)
        {
            ret.setSearchParameterTo(PageletEntryPoint.class.cast(to));
        }

        return (U) ret;
    }
    
    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByTo(T to)
    {
        return (U) getAssignmentLookupStrategy((PageletEntryPoint)null, to);
    }
    
    @SuppressWarnings("unchecked")
    public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByFrom(S from)
    {
        return (U) getAssignmentLookupStrategy(from, (PageletEntryPoint)null);
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy#getPositionableHelper(com.cyrinor.beehive.core.capi.domain.PersistentObject, com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                    S contextObject, Domain domain)
    {
        // AttributeDescription type for column name
        String columnName = PageletEntryPointParentAssignmentPO.parentEntryPointIDAttribute.getColumnName();
        
        // get the corresponding positionable assignment class
        Class<T> assignmentClass = (Class<T>)getAssignmentClassByTo(contextObject);
        PositionableHelper<S, T> ret = PositionableHelper.newInstance(contextObject, assignmentClass, domain, columnName);
        return ret;
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy#getReferenceClass()
     */
    @Override
    public Class<? extends AssignmentReference<PageletEntryPoint, PageletEntryPoint>> getReferenceClass()
    {
        // No reference class is provided, so callers of the impex strategy receive null.
        return null;
    }
    
    // [+] inner classes
    
    /**
     * Predicate class to search in assignments and search for a specific parent. The predicate matches if the
     * tested PageletEntryPointParentAssignment is a child of the parent (stored locally in t instance).
     *
     * @param <V> the implementation of the PageletEntryPointParentAssignment (as a type argument)
     */
    protected static final class ParentPredicate<V extends PageletEntryPointParentAssignment> implements Predicate<V>
    {
        private PageletEntryPoint parent;
        
        /**
         * @param parent the searched parent entry point
         */
        public ParentPredicate(PageletEntryPoint parent)
        {
            this.parent = parent;
        }

        /**
         * Tests the specified V implementation if it is a child of the searched parent.
         * @param v the PageletEntryPointParentAssignment to be tested for a given PageletEntryPoint parent
         * @return {@code true} If the assignment connects the searched parent with a child entry point. 
         */
        @Override
        public boolean apply(V v)
        {
            // Matching is by UUID, not equals. A null "to" side or a null parent would throw here.
            return v.getTo().getUUID().equals(parent.getUUID());
        }
    }
    
    // [-] inner classes

}
