package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The lookup strategy interface for {@link PageletEntryPointViewContextObjectAssignment}-instances. The assignment
 * holds to a page pagelet entry point instance (source of assignment) and to a T-business object instance.
 * 
 * @param <T> the generic type which is the destination side of the assignment
 */
public interface PageletEntryPointViewContextObjectAssignmentLookupStrategy<T extends PersistentObject>
                extends PageletEntryPointAssignmentLookupStrategy<T>
{
    /**
     * Sets the {@link ViewContext} for which the assignments are loaded. Has an impact on the search query for the
     * assignments.
     * 
     * @param viewContext the {@link ViewContext} for which the assignments are loaded
     */
    void setSearchParameterViewContext(ViewContext viewContext);

    /**
     * Returns the {@link ViewContext} for which the assignments are loaded.
     * 
     * @return the {@link ViewContext} for which the assignments are loaded.
     */
    ViewContext getSearchParameterViewContext();

    /**
     * Sets the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are loaded. Has an
     * impact on the search query for the assignments.
     * 
     * @param pageletModelRepository the {@link PageletModelRepository} containing all {@link ResourceSet}s for which
     *        the assignments are loaded
     */
    void setSearchParameterPageletModel(PageletModelRepository pageletModelRepository);

    /**
     * Returns the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are
     * loaded.
     * 
     * @return the {@link PageletModelRepository} containing all {@link ResourceSet}s for which the assignments are
     *         loaded.
     */
    PageletModelRepository getSearchParameterPageletModel();
}
