package com.cyrinor.component.pmc.capi.constraint;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;

/**
 * PageletConstraintCtnr represents a container of Pagelets and/or PageletDefinitions.
 */
public interface PageletConstraintCtnr extends PersistentObject
{
    /**
     * Returns a collection with items which represent the constraining Pagelets.
     * 
     * @return A collection with Pagelet objects.
     */
    Collection<? extends Pagelet> getPagelets();

    /**
     * Returns a collection with items which represent the constraining PageletDefinitions.
     * 
     * @return A collection with PageletDefinition objects.
     */
    Collection<? extends PageletDefinition> getPageletDefinitions();

    /**
     * Returns all PageletDefinitions that are defined as constraints. The returned collection
     * contains explicitly persisted PageletDefinitions and all PageletDefinitions that
     * defined implicitly as constraints based on the given pagelet model.
     * 
     * @param model The pagelet model which is used to get all implicite constraints.
     * @return a collection with PageletDefinition objects.
     */
    Collection<? extends PageletDefinition> getPageletDefinitions(final PageletModelRepository model);
}
