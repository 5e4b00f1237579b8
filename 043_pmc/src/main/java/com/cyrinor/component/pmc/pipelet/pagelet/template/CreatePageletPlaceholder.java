/*
 * Creates a placeholder for a pagelet from a placeholder definition in a given domain and puts it
 * under 'PageletPlaceholder'. Pagelet, Domain and PlaceholderDefinition are required and are
 * checked in that order, so the first missing one is the one named in the exception. The optional
 * PageletAssignment decides which createPlaceholder overload of PageletPlaceholderMgr is called:
 * one taking a slot assignment, one taking a placeholder assignment, or one taking no assignment.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;

/**
 * Create a new pagelet placeholder based on a placeholder definition.
 *
 * @pipelet CreatePageletPlaceholder
 */
public class CreatePageletPlaceholder extends Pipelet
{
    /**
     * Input: The placeholder definition to create the placeholder from.
     *
     * @pipelet.input PlaceholderDefinition The placeholder definition.
     */
    public static final String DN_PLACEHOLDER_DEFINITION = "PlaceholderDefinition";

    /**
     * Output: The created placholder.
     *
     * @pipelet.output PageletPlaceholder The pagelet placeholder.
     */
    public static final String DN_PAGELET_PLACEHOLDER = "PageletPlaceholder";

    /**
     * Input: The domain to created the placeholder in.
     *
     * @pipelet.input Domain The domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Input: The pagelet where the placeholder shall be put.
     *
     * @pipelet.input Pagelet The pagelet.
     */
    public static final String DN_PAGELET = "Pagelet";

    /**
     * Input: The assignment of the pagelet if any exists.
     *
     * @pipelet.input.optional PageletAssignment The pagelet assignment.
     */
    public static final String DN_PAGELET_ASSIGNMENT = "PageletAssignment";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Pagelet pagelet = (Pagelet)dict.get(DN_PAGELET);

        if (pagelet == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Pagelet' not available in pipeline dictionary.");
        }

        // Optional; it is read before the mandatory checks below but used only after all of them
        // pass.
        final PageletAssignment assignment = (PageletAssignment)dict.get(DN_PAGELET_ASSIGNMENT);

        final Domain domain = (Domain)dict.get(DN_DOMAIN);

        if (domain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        final PlaceholderDefinition placeholderDefinition =
                        (PlaceholderDefinition)dict.get(DN_PLACEHOLDER_DEFINITION);

        if (placeholderDefinition == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PlaceholderDefinition' not available in pipeline dictionary.");
        }

        // The manager is looked up only after every input has been validated, so a missing input
        // throws before any manager call.
        final PageletPlaceholderMgr mgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);

        Placeholder ph = null;

        // The slot type is tested first, so an assignment that implements both
        // SlotPageletAssignment and PageletPlaceholderAssignment goes to the slot overload.
        if (assignment != null && assignment instanceof SlotPageletAssignment)
        {
            ph = mgr.createPlaceholder(domain, pagelet, placeholderDefinition,
                            (SlotPageletAssignment)assignment);
        }
        else if (assignment != null && assignment instanceof PageletPlaceholderAssignment)
        {
            ph = mgr.createPlaceholder(domain, pagelet, placeholderDefinition,
                            (PageletPlaceholderAssignment)assignment);
        }
        else
        {
            // A null assignment, or one of any other type, ends up here and creates the
            // placeholder without passing an assignment.
            ph = mgr.createPlaceholder(domain, pagelet, placeholderDefinition);
            // Only this branch logs. A null result is logged as the text "null" instead of calling
            // getId on it.
            Logger.debug(this, "Created pagelet placeholder {} for definition {}",
                         ph != null ? ph.getId() : "null", placeholderDefinition.getDefinitionQualifiedName());
        }
        // The result is stored as the manager returned it, and the pipelet continues with
        // PIPELET_NEXT in every branch.
        dict.put(DN_PAGELET_PLACEHOLDER, ph);

        return PIPELET_NEXT;
    }
}
