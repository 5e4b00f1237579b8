/*
 * Narrows the context-object relations held by a PageletModelRepository to those of page entry
 * points or of component entry points, optionally filtered further by a context type or an object
 * type. Each method fetches the relations for the entry point class from the repository and wraps
 * them with Guava's Collections2.filter. The predicates come from PageletModelPredicates and are
 * joined with Predicates.and. The class keeps no state, so its methods can be called in any order
 * and on any repository.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet.loader;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelPredicates;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;

/**
 * Util class for getting {@link ContextObjectRelation}s from a {@link PageletModelRepository}.
 * 
 */
public class ContextObjectRelationUtil
{

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link PageEntryPointDefinition}s matching
     * a given contextType.
     */
    public Collection<? extends ContextObjectRelation<PageEntryPointDefinition>> getPageContextObjectRelationsByContextType(PageletModelRepository pageletModel,
                                                                                                                            String contextType)
    {
        // The page predicate comes first in the conjunction, and Predicates.and stops at the first
        // false result, so the context-type predicate only sees relations the page predicate
        // accepted.
        Predicate<ContextObjectRelation<PageEntryPointDefinition>> predicate = null;
        // The entry point class is passed along with the context type so the predicate is typed
        // for page entry point relations.
        predicate = Predicates
                        .and(PageletModelPredicates.INSTANCE.getPagePredicate(),
                             PageletModelPredicates.INSTANCE.getCorContextTypePredicate(contextType,
                                                                                        PageEntryPointDefinition.class));

        // The result is a live filtered view, not a copy: the predicate runs again each time the
        // view is iterated or sized, and later changes to the repository's collection show through
        // it.
        return Collections2.filter(pageletModel.getContextObjectRelations(PageEntryPointDefinition.class), predicate);
    }

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link PageEntryPointDefinition}s matching
     * a given objectType.
     */
    public Collection<? extends ContextObjectRelation<PageEntryPointDefinition>> getPageContextObjectRelationsByObjectType(PageletModelRepository pageletModel,
                                                                                                                            String objectType)
    {
        // Same filtering as the context-type variant, but the second predicate matches the
        // relation's object type; the conjunction is built inline instead of in a local variable.
        return Collections2.filter(pageletModel.getContextObjectRelations(PageEntryPointDefinition.class), Predicates
                        .and(PageletModelPredicates.INSTANCE.getPagePredicate(),
                             PageletModelPredicates.INSTANCE.getCorObjectTypePredicate(objectType,
                                                                                       PageEntryPointDefinition.class)));

    }

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link PageEntryPointDefinition}s.
     */
    public Collection<? extends ContextObjectRelation<PageEntryPointDefinition>> getPageContextObjectRelations(PageletModelRepository pageletModelRepository)
    {
        // Only the page predicate is applied, so every page relation is returned whatever its
        // context or object type.
        return Collections2.filter(pageletModelRepository.getContextObjectRelations(PageEntryPointDefinition.class),
                                   PageletModelPredicates.INSTANCE.getPagePredicate());
    }

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link ComponentEntryPointDefinition}s
     * matching a given contextType.
     */
    public Collection<? extends ContextObjectRelation<ComponentEntryPointDefinition>> getComponentContextObjectRelationsByContextType(PageletModelRepository pageletModelRepository,
                                                                                                                                      String contextType)
    {
        // Component counterpart of the page lookup by context type; the component predicate runs
        // first and short-circuits the context-type check.
        Predicate<ContextObjectRelation<ComponentEntryPointDefinition>> predicate = null;
        // The ComponentEntryPointDefinition class is passed along with the context type so the
        // predicate is typed for component relations.
        predicate = Predicates.and(PageletModelPredicates.INSTANCE.getComponentPredicate(),
                                   PageletModelPredicates.INSTANCE.getCorContextTypePredicate(contextType,
                                                                                              ComponentEntryPointDefinition.class));

        // As with the page variants, this returns a lazily evaluated view over the repository's
        // relations rather than a snapshot.
        return Collections2.filter(pageletModelRepository.getContextObjectRelations(ComponentEntryPointDefinition.class),
                                   predicate);

    }

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link ComponentEntryPointDefinition}s
     * matching a given objectType.
     */
    public Collection<? extends ContextObjectRelation<ComponentEntryPointDefinition>> getComponentContextObjectRelationsByObjectType(PageletModelRepository pageletModel,
                                                                                                                                     String objectType)
    {
        // Component counterpart of the page lookup by object type, combining the component
        // predicate with an object-type match.
        Predicate<ContextObjectRelation<ComponentEntryPointDefinition>> predicate = null;
        predicate = Predicates.and(PageletModelPredicates.INSTANCE.getComponentPredicate(),
                                   PageletModelPredicates.INSTANCE.getCorObjectTypePredicate(objectType,
                                                                                             ComponentEntryPointDefinition.class));

        // Filtering happens on access, so the object-type predicate is re-evaluated on each
        // iteration of the returned collection.
        return Collections2.filter(pageletModel.getContextObjectRelations(ComponentEntryPointDefinition.class),
                                   predicate);
    }

    /**
     * Returns a {@link Collection} of all {@link ContextObjectRelation}s of {@link ComponentEntryPointDefinition}s.
     */
    public Collection<? extends ContextObjectRelation<ComponentEntryPointDefinition>> getComponentContextObjectRelations(PageletModelRepository pageletModelRepository)
    {
        // Only the component predicate is applied, so every component relation is returned
        // regardless of context or object type.
        return Collections2.filter(pageletModelRepository.getContextObjectRelations(ComponentEntryPointDefinition.class),
                                   PageletModelPredicates.INSTANCE.getComponentPredicate());
    }
}
