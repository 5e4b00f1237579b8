/*
 * Looks up a placeholder by UUID through PageletPlaceholderMgr and puts it under
 * 'PageletPlaceholder'. A missing UUID input throws, while a UUID that matches nothing returns
 * PIPELET_ERROR so the pipeline can take its error branch.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

/**
 * Returns the pagelet placeholder for a given UUID.
 *
 * @pipelet GetPageletPlaceholderByUUID
 */
public class GetPageletPlaceholderByUUID extends Pipelet
{
    /**
     * Input: UUID of a pagelet placeholder.
     *
     * @pipelet.input PageletPlaceholderUUID The UUID.
     */
    public static final String DN_PAGELET_PLACEHOLDER_UUID = "PageletPlaceholderUUID";

    /**
     * Output: Pagelet placeholder with given UUID.
     *
     * @pipelet.output PageletPlaceholder The pagelet placeholder.
     */
    public static final String DN_PAGELET_PLACEHOLDER = "PageletPlaceholder";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String uuid = (String)dict.get(DN_PAGELET_PLACEHOLDER_UUID);

        // Only null counts as missing; an empty string is passed on to the manager lookup.
        if (uuid == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PageletPlaceholderUUID' not available in pipeline dictionary.");
        }
        
        final PageletPlaceholderMgr mgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);
        // The lookup uses the UUID alone, with no domain argument.
        final Placeholder ph = mgr.getPlaceholder(uuid);

        if (ph == null)
        {
            Logger.debug(this, "No placeholder with uuid={} has been found.", uuid);
            // The output key is not written on this path, so any earlier 'PageletPlaceholder'
            // value in the dictionary stays as it was.
            return PIPELET_ERROR;
        }
        dict.put(DN_PAGELET_PLACEHOLDER, ph);
        return PIPELET_NEXT;
    }
}
