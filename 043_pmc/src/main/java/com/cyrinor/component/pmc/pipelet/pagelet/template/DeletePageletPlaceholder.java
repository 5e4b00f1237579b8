/*
 * Removes a given pagelet placeholder through PageletPlaceholderMgr. A missing
 * 'PageletPlaceholder' input throws instead of doing nothing.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

/**
 * Deletes an existing pagelet placeholder.
 *
 * @pipelet DeletePageletPlaceholder
 */
public class DeletePageletPlaceholder extends Pipelet
{
    /**
     * Input: Pagelet placeholder to be deleted.
     *
     * @pipelet.input PageletPlaceholder The pagelet placeholder.
     */
    public static final String DN_PLACEHOLDER = "PageletPlaceholder";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Placeholder placeholder = (Placeholder)dict.get(DN_PLACEHOLDER);

        // Only null is checked here; a non-null value of another type already fails at the cast
        // above with a ClassCastException.
        if (placeholder == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PageletPlaceholder' not available in pipeline dictionary.");
        } 

        final PageletPlaceholderMgr mgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);
        // The 'PageletPlaceholder' entry is not taken out of the dictionary, and the pipelet
        // returns PIPELET_NEXT after this call.
        mgr.removePlaceholder(placeholder);

        return PIPELET_NEXT;
    }
}
