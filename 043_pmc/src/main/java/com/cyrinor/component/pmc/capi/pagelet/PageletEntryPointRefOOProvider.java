package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.component.foundation.capi.assignment.Assignment;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The PageletEntryPointRefOOProvider is responsible for adding all (first level) referenced objects of a
 * PageletEntryPoint.
 */
public class PageletEntryPointRefOOProvider implements ReferencedORMObjectsProvider
{
    /**
     * Adds the Pagelets of all Pagelet assignments and all Pagelets of the PageletEntryPoint to the result.
     *
     * @param pRefObject The PageletEntryPoint object.
     * @return The (first level) referenced objects of a PageletEntryPoint, or null if the object is no
     *         PageletEntryPoint.
     */
    public Set<Object> getReferences(Object pRefObject)
    {
        if (!(pRefObject instanceof PageletEntryPoint))
        {
            // Returning null rather than an empty set signals that this provider does not handle
            // the object.
            return null;
        }

        PageletEntryPoint pep = (PageletEntryPoint)pRefObject;
        // A LinkedHashSet drops a pagelet that is both assigned and directly held, and keeps the
        // order in which the references were found.
        Set<Object> references = new LinkedHashSet<Object>();

        // Add the pagelets of all pagelet assignments.
        Collection<? extends Assignment<Pagelet, PageletEntryPoint>> pageletAssignments = pep.getPageletAssignments(pep.getDomain());

        // Both collections are null-checked, so an entry point with no pagelets yields an empty
        // set, not null.
        if ((pageletAssignments != null) && !pageletAssignments.isEmpty())
        {
            for (Assignment<Pagelet, PageletEntryPoint> assignment : pageletAssignments)
            {
                references.add(assignment.getFrom());
            }
        }

        // Add all Pagelets.
        Collection<Pagelet> pagelets = pep.getPagelets(pep.getDomain());

        if ((pagelets != null) && !pagelets.isEmpty())
        {
            for (Pagelet pagelet : pagelets)
            {
                references.add(pagelet);
            }
        }

        return references;
    }

    /**
     * Return publish order for the object (before the original which is referencing it, or after it).
     *
     * @return The publish order.
     */
    public ReferencedORMObjectsProvider.PublishOrder getPublishOrder()
    {
        // Referenced pagelets are published before the entry point that refers to them.
        return ReferencedORMObjectsProvider.PublishOrder.BEFORE_ORIGINAL_OBJECT;
    }
}
