package com.cyrinor.component.pmc.internal.impex.export.sorting;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.util.Comparator;
import java.util.List;

/**
 * Orders inclusion assignments of the same domain by the position of their
 * inclusion definition in the view context.
 */
public class InclusionAssignmentComparator
                implements
                    Comparator<PageletEntryPointAssignment<? extends PersistentObject, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>>>
{
    private ViewContext viewContext;

    public InclusionAssignmentComparator(ViewContext viewContext)
    {
        this.viewContext = viewContext;
    }

    @Override
    public int compare(
                    PageletEntryPointAssignment<? extends PersistentObject, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>> assignment0,
                    PageletEntryPointAssignment<? extends PersistentObject, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>> assignment1)
    {
        // Assignments are grouped by domain ID first; only assignments of the same domain are
        // ordered by the position of their inclusion definition.
        if (assignment0.getDomainID().equals(assignment1.getDomainID()))
        {
            // The order comes from the inclusion list of the view context's context object
            // relation, which is read on every comparison.
            List<?> inclusionDefinitions = viewContext.getContextObjectRelation().getContentEntryPointDefinitionInclusions();
            // An inclusion missing from that list gets index -1 and so sorts before all listed
            // ones.
            int i0 = inclusionDefinitions.indexOf(assignment0.getModelElement());
            int i1 = inclusionDefinitions.indexOf(assignment1.getModelElement());

            // Both indexes lie between -1 and the list size, so the subtraction cannot overflow.
            return i0 - i1;
        }
        else
        {
            return assignment0.getDomainID().compareTo(assignment1.getDomainID());
        }
    }
}
