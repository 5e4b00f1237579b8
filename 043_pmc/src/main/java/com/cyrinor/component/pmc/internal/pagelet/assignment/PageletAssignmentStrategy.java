/*
 * Routes each pair of source and target classes in the pagelet model to an AssignmentStrategy that
 * names the persistent assignment class and builds the factory, lookup and position helper for
 * that link. select chooses mainly by target class, and for PageletEntryPoint targets also by
 * source. getFromClasses and getToClasses report which classes pair up and remember their answers
 * per class passed in. The inner strategies share ByToAssignmentStrategy, whose ByTo and ByFrom
 * variants pass null for the missing side, and each lookup sets only the search parameters that
 * are non-null.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentImpexStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentFactory;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentLookup;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentFactory;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentLookup;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.EntryPointParentAssignmentStrategy;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssigmnentFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.usergroup.PageletUserGroupAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.usergroup.PageletUserGroupAssignmentLookup;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentStrategy;

import java.util.Collection;
import java.util.Map;

import javax.xml.namespace.QName;

public class PageletAssignmentStrategy implements AssignmentStrategyCtnr
{

    /**
     * Caches for getFromClasses and getToClasses, keyed by the class passed in. Each role has its
     * own cache, so a class asked for in both roles gets the answer for that role. The HashMaps
     * have no synchronization.
     */
    private Map<Class<?>, Collection<? extends Class<?>>> classes = Maps.newHashMap();

    private Map<Class<?>, Collection<? extends Class<?>>> toClasses = Maps.newHashMap();

    /**
     * Decides on the target class alone; from is ignored. A true answer does not guarantee that
     * select returns a strategy: with a PageletEntryPoint target and a source that is not a
     * Pagelet, PageletEntryPoint or PageletConstraintCtnr, select returns null.
     */
    @Override
    public <S, T> boolean isResponsibleFor(Class<S> from, Class<T> to)
    {
        return Slot.class.isAssignableFrom(to) || PageletEntryPoint.class.isAssignableFrom(to)
                        || Placeholder.class.isAssignableFrom(to)
                        || PlaceholderDefinition.class.isAssignableFrom(to) || ViewContext.class.isAssignableFrom(to)
                        || UserGroup.class.isAssignableFrom(to);
    }

    /**
     * Tests run in a fixed order, so a target implementing several of these interfaces gets the
     * first match, Slot before PageletEntryPoint before Placeholder and so on. Each call returns a
     * new strategy instance. Example: from = a Pagelet class and to = a PageletEntryPoint class
     * gives PageletEntryPointAS; a PageletConstraintCtnr source with the same target gives
     * PageletConstraintCtnrPageletEntryPointAS.
     */
    @Override
    public <S, T> AssignmentStrategy select(Class<S> from, Class<T> to)
    {
        if (Slot.class.isAssignableFrom(to))
        {
            return new SlotAS();
        }
        if (PageletEntryPoint.class.isAssignableFrom(to))
        {
            // Source order matters here too: a class that is both a Pagelet and a
            // PageletConstraintCtnr gets the pagelet strategy.
            if (Pagelet.class.isAssignableFrom(from))
            {
                return new PageletEntryPointAS();
            }
            if (PageletEntryPoint.class.isAssignableFrom(from))
            {
                return new EntryPointParentAssignmentStrategy();
            }
            if (PageletConstraintCtnr.class.isAssignableFrom(from))
            {
                return new PageletConstraintCtnrPageletEntryPointAS();
            }
            // An entry-point target with any other source yields no strategy, instead of falling
            // through to the later target checks.
            return null;
        }
        if (Placeholder.class.isAssignableFrom(to))
        {
            return new PlaceholderAS();
        }
        if (PlaceholderDefinition.class.isAssignableFrom(to))
        {
            return new PlaceholderDefinitionAS();
        }
        if (ViewContext.class.isAssignableFrom(to))
        {
            // ViewContext targets get this strategy whatever the source; getFromClasses lists only
            // PageletEntryPoint for them.
            return new PageletEntryPointViewContextAssignmentStrategy();
        }
        if (UserGroup.class.isAssignableFrom(to))
        {
            return new UserGroupAS();
        }
        return null;

    }

    /**
     * Import/export is not handled by this container: hasImpexFor always answers false and both
     * impex selectors return null, so callers must expect null.
     */
    public boolean hasImpexFor(QName name)
    {
        return false;
    }

    public <S, T> AssignmentImpexStrategy<S, T> select(QName name)
    {
        return null;
    }

    public <S, T> AssignmentImpexStrategy<S, T> selectAssignmentImpexStrategy(Class<S> from, Class<T> to)
    {
        return null;
    }

    /**
     * Reads the cache first; on a miss it derives the source set from the target's interfaces and
     * stores it under the exact class passed, so each implementing class gets its own entry. A
     * target matching none of the branches leaves ret null, which is returned and not cached, so
     * such a class is evaluated again on every call. Example: a Slot implementation yields
     * {Pagelet}; a PlaceholderDefinition implementation yields {PageletConstraintCtnr}.
     */
    @Override
    public <T> Collection<? extends Class<?>> getFromClasses(Class<T> to)
    {
        Collection<? extends Class<?>> ret = classes.get(to);
        if (ret == null)
        {
            // This branch comes first, so the PageletEntryPoint test in the next condition can
            // never match; entry points report every source that select accepts.
            if (PageletEntryPoint.class.isAssignableFrom(to))
            {
                ret = ImmutableSet.of(PageletEntryPoint.class, Pagelet.class, PageletConstraintCtnr.class);
            }
            else if (Slot.class.isAssignableFrom(to) || PageletEntryPoint.class.isAssignableFrom(to)
                            || Placeholder.class.isAssignableFrom(to))
            {
                ret = ImmutableSet.of(Pagelet.class);
            }
            else if (PlaceholderDefinition.class.isAssignableFrom(to))
            {
                ret = ImmutableSet.of(PageletConstraintCtnr.class);
            }
            else if (ViewContext.class.isAssignableFrom(to))
            {
                ret = ImmutableSet.of(PageletEntryPoint.class);
            }
            else if (UserGroup.class.isAssignableFrom(to))
            {
                ret = ImmutableSet.of(Pagelet.class);
            }
            if (ret != null)
            {
                classes.put(to, ret);
            }
        }
        return ret;

    }

    /**
     * Same caching pattern as getFromClasses, keyed by source class. PageletEntryPoint is tested
     * before Pagelet, so a class implementing both gets {PageletEntryPoint, ViewContext}. Example:
     * a Pagelet implementation gets {Slot, PageletEntryPoint, Placeholder, UserGroup}, the four
     * targets that select pairs with a Pagelet source. A source matching none returns null and is
     * not cached.
     */
    @Override
    public <S> Collection<? extends Class<?>> getToClasses(Class<S> from)
    {
        Collection<? extends Class<?>> ret = toClasses.get(from);
        if (ret == null)
        {
            if (PageletEntryPoint.class.isAssignableFrom(from))
            {
                // An entry point can point to another entry point, handled by
                // EntryPointParentAssignmentStrategy in select, or to a ViewContext.
                ret = ImmutableSet.of(PageletEntryPoint.class, ViewContext.class);
            }
            else if (Pagelet.class.isAssignableFrom(from))
            {
                ret = ImmutableSet.of(Slot.class, PageletEntryPoint.class, Placeholder.class, UserGroup.class);
            }
            else if (PageletConstraintCtnr.class.isAssignableFrom(from))
            {
                ret = ImmutableSet.of(PlaceholderDefinition.class, PageletEntryPoint.class);
            }
            if (ret != null)
            {
                toClasses.put(from, ret);
            }
        }
        return ret;
    }

    /**
     * Base for the inner strategies: each ByTo method delegates with from set to null and each
     * ByFrom method with to set to null, so subclasses implement only the two-argument forms.
     * Class.cast passes null through, so a factory built this way receives null for the missing
     * side, and the lookups skip that side's search parameter. The ByTo methods are final; the
     * ByFrom ones may be overridden.
     */
    private abstract static class ByToAssignmentStrategy implements AssignmentStrategy
    {

        @Override
        public final <S, T> Class<? extends Assignment> getAssignmentClassByTo(T to)
        {
            return getAssignmentClass(null, to);
        }

        public final <S, T, U extends AssignmentFactory> U getAssignmentFactoryByTo(T to)
        {
            return (U)getAssignmentFactory(null, to);
        }

        public final <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByTo(T to)
        {
            return (U)getAssignmentLookupStrategy(null, to);
        }

        public <S, T> Class<? extends Assignment> getAssignmentClassByFrom(S from)
        {
            return getAssignmentClass(from, null);
        }

        public <S, T, U extends AssignmentFactory> U getAssignmentFactoryByFrom(S from)
        {
            return (U)getAssignmentFactory(from, null);
        }

        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategyByFrom(S from)
        {
            return (U)getAssignmentLookupStrategy(from, null);
        }

    }

    /**
     * Links a Pagelet (from) to a Slot (to), stored as SlotPageletAssignmentPO. The factory and
     * lookup cast their arguments with Class.cast, which throws ClassCastException for objects of
     * other types.
     */
    @SuppressWarnings("unchecked")
    private final class SlotAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {

        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return SlotPageletAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            // Class.cast(null) returns null, so the ByTo path builds this factory with a null
            // pagelet.
            return (U)new SlotPageletAssignmentFactory(Pagelet.class.cast(from),
                            Slot.class.cast(to));
        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            SlotPageletAssignmentLookup slotPageletLookup = new SlotPageletAssignmentLookup();
            // Each side is set only when non-null, so a by-to lookup searches by slot alone and a
            // by-from lookup by pagelet alone; with both null the lookup carries no search
            // parameters.
            if (to != null)
            {
                // A non-null target must be a SlotPO, not just any Slot, or this cast throws
                // ClassCastException.
                slotPageletLookup.setSearchParameterTo((Slot)SlotPO.class.cast(to));
            }
            if (from != null)
            {
                slotPageletLookup.setSearchParameterFrom(Pagelet.class.cast(from));
            }
            return (U)slotPageletLookup;
        }

        /**
         * getAssignmentClass ignores its arguments, so passing contextObject as the target only
         * yields SlotPageletAssignmentPO. The cast to Class<T> is unchecked at runtime, so the
         * caller must choose T to match that class. The helper is given the column of
         * parentSlotIDAttribute.
         */
        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            String columnName = SlotPageletAssignmentPO.parentSlotIDAttribute.getColumnName();
            Class<T> assignmentClass = (Class<T>)getAssignmentClass(null, contextObject);
            PositionableHelper<S, T> ret = PositionableHelper.newInstance(contextObject, assignmentClass, domain,
                            columnName);
            return ret;
        }
    }

    /**
     * Links a Pagelet to a PageletEntryPoint through PageletPageletEntryPointAssignmentPO; select
     * picks it only when the source is a Pagelet.
     */
    @SuppressWarnings("unchecked")
    private final class PageletEntryPointAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {

        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletPageletEntryPointAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletPageletEntryPointAssignmentFactory(Pagelet.class.cast(from),
                            PageletEntryPoint.class.cast(to));

        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            PageletPageletEntryPointAssignmentLookup ret = new PageletPageletEntryPointAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(PageletEntryPoint.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(Pagelet.class.cast(from));
            }
            return (U)ret;
        }

        /**
         * Built the same way as in SlotAS, but the helper is given the column of
         * entryPointIDAttribute.
         */
        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            String columnName = PageletPageletEntryPointAssignmentPO.entryPointIDAttribute.getColumnName();
            Class<T> assignmentClass = (Class<T>)getAssignmentClass(null, contextObject);
            PositionableHelper<S, T> ret = PositionableHelper.newInstance(contextObject, assignmentClass, domain,
                            columnName);
            return ret;
        }
    }

    /**
     * Links a Pagelet to a Placeholder through PageletPlaceholderAssignmentPO; its helper uses the
     * column of placeholderIDAttribute.
     */
    @SuppressWarnings("unchecked")
    private final class PlaceholderAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {
        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletPlaceholderAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletPlaceholderAssigmnentFactory(Pagelet.class.cast(from),
                            Placeholder.class.cast(to));
        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            PageletPlaceholderAssignmentLookup ret = new PageletPlaceholderAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(Placeholder.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(Pagelet.class.cast(from));
            }
            return (U)ret;
        }

        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            String columnName = PageletPlaceholderAssignmentPO.placeholderIDAttribute.getColumnName();
            Class<T> assignmentClass = (Class<T>)getAssignmentClass(null, contextObject);
            PositionableHelper<S, T> ret = PositionableHelper.newInstance(contextObject, assignmentClass, domain,
                            columnName);
            return ret;
        }
    }

    /**
     * Links a PageletConstraintCtnr to a PlaceholderDefinition through
     * PageletConstraintCtnrPlaceholderDefinitionAssignmentPO. Unlike the pagelet-sourced
     * strategies, the factory and lookup cast the source to PageletConstraintCtnr.
     */
    @SuppressWarnings("unchecked")
    private final class PlaceholderDefinitionAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {

        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletConstraintCtnrPlaceholderDefinitionAssignmentFactory(
                            PageletConstraintCtnr.class.cast(from),
                            PlaceholderDefinition.class.cast(to));
        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            PageletConstraintCtnrPlaceholderDefinitionAssignmentLookup ret = new PageletConstraintCtnrPlaceholderDefinitionAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(PlaceholderDefinition.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(PageletConstraintCtnr.class.cast(from));
            }

            return (U)ret;
        }

        /**
         * Returns no positionable helper, so callers must handle null for this kind of assignment.
         */
        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            return null;
        }
    }

    /**
     * Links a PageletConstraintCtnr to a PageletEntryPoint through
     * PageletConstraintCtnrPageletEntryPointAssignmentPO; select returns it only for a
     * PageletConstraintCtnr source that is neither a Pagelet nor a PageletEntryPoint.
     */
    @SuppressWarnings("unchecked")
    private final class PageletConstraintCtnrPageletEntryPointAS extends ByToAssignmentStrategy implements
                    AssignmentStrategy
    {

        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletConstraintCtnrPageletEntryPointAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletConstraintCtnrPageletEntryPointAssignmentFactory(
                            PageletConstraintCtnr.class.cast(from),
                            PageletEntryPoint.class.cast(to));
        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            PageletConstraintCtnrPageletEntryPointAssignmentLookup ret = new PageletConstraintCtnrPageletEntryPointAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(PageletEntryPoint.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(PageletConstraintCtnr.class.cast(from));
            }
            return (U)ret;
        }

        /**
         * No positionable helper: returns null.
         */
        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            return null;
        }
    }

    /**
     * Links a Pagelet to a UserGroup through PageletUserGroupAssignmentPO, the same assignment
     * type the user-group visibility filter reads from a pagelet.
     */
    @SuppressWarnings("unchecked")
    private final class UserGroupAS extends ByToAssignmentStrategy implements AssignmentStrategy
    {
        @Override
        public <S, T> Class<? extends Assignment> getAssignmentClass(S from, T to)
        {
            return PageletUserGroupAssignmentPO.class;
        }

        @Override
        public <S, T, U extends AssignmentFactory> U getAssignmentFactory(S from, T to)
        {
            return (U)new PageletUserGroupAssignmentFactory(Pagelet.class.cast(from),
                            UserGroup.class.cast(to));
        }

        @Override
        public <S, T, U extends AssignmentLookupStrategy<S, T>> U getAssignmentLookupStrategy(S from, T to)
        {
            PageletUserGroupAssignmentLookup ret = new PageletUserGroupAssignmentLookup();
            if (to != null)
            {
                ret.setSearchParameterTo(UserGroup.class.cast(to));
            }
            if (from != null)
            {
                ret.setSearchParameterFrom(Pagelet.class.cast(from));
            }
            return (U)ret;
        }

        /**
         * Returns null; user-group assignments get no position helper here.
         */
        @Override
        public <S extends PersistentObject, T extends Positionable & PersistentObject> PositionableHelper<S, T> getPositionableHelper(
                        S contextObject, Domain domain)
        {
            return null;
        }
    }
}
