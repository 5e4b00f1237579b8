package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentReference;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * The assignment reference offers various methods to get the assignment instances.
 *
 * @param <T> the type of the destination side of the assignment
 */
public interface PageletEntryPointViewContextObjectAssignmentReference<T extends PersistentObject>
                extends
                PageletEntryPointAssignmentReference<T, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>, PageletEntryPointViewContextObjectAssignment<T>>
{
    /**
     * Returns the suitable {@link PageletEntryPointViewContextObjectAssignmentFactory} instance for a given entry point
     * and destination persisted business object or <code>null</code>.
     *
     * @param from the source side of the assignment, the page entry point.
     * @param to the destination business object
     * @return the assignment factory
     */
    @Override
    PageletEntryPointViewContextObjectAssignmentFactory<T> getAssignmentFactory(PageletEntryPoint from, T to);

    /**
     * Gets the {@link PageletEntryPointViewContextObjectAssignment} between an entry point and a business object.
     *
     * @param from the {@link PageletEntryPoint} instance
     * @param to the business object
     * @param domain the domain where the assignment lies
     * @return the assignment instance
     */
    @Override
    PageletEntryPointViewContextObjectAssignment<T> getAssignment(PageletEntryPoint from, T to, Domain domain);

    /**
     * Gets the {@link PageletEntryPointViewContextObjectAssignment} instance.
     * 
     * @param viewContext the {@link ViewContext} the assignment belongs to
     * @param from the {@link PageletEntryPoint} instance
     * @param to the business object
     * @param domain the domain where the assignment lies
     * @param resourceSetId the resource set id in which the assignment is defined
     * @return the instance
     */
    PageletEntryPointViewContextObjectAssignment<T> getAssignment(ViewContext viewContext, PageletEntryPoint from,
                    T to, Domain domain, String resourceSetId);

}
