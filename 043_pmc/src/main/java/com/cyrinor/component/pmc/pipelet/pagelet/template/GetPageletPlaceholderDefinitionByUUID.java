/*
 * Looks up a placeholder definition by UUID through PageletPlaceholderMgr and puts it under
 * 'PageletPlaceholderDefinition'. A missing UUID input throws, and an unknown UUID is logged at
 * debug level and returns PIPELET_ERROR.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

/**
 * Returns the pagelet placeholder definition for a given UUID.
 *
 * @pipelet GetPageletPlaceholderDefinitionByUUID
 */
public class GetPageletPlaceholderDefinitionByUUID extends Pipelet
{
    /**
     * Input: UUID of a pagelet placeholder definition.
     *
     * @pipelet.input PageletPlaceholderDefinitionUUID The UUID.
     */
    public static final String DN_PLACEHOLDER_DEFINITION_UUID = "PageletPlaceholderDefinitionUUID";

    /**
     * Output: The pagelet placeholder definition.
     *
     * @pipelet.output PageletPlaceholderDefinition The pagelet placeholder definition.
     */
    public static final String DN_PLACEHOLDER_DEFINITION = "PageletPlaceholderDefinition";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String uuid = (String)dict.get(DN_PLACEHOLDER_DEFINITION_UUID);

        if (uuid == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PageletPlaceholderDefinitionUUID' not available in pipeline dictionary.");
        }
        
        final PageletPlaceholderMgr mgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);
        // Uses getPlaceholderDefinition with the UUID only, unlike the lookup by ID and domain
        // through getPlaceholderDefinitionByID that CreatePageletPlaceholderDefinition performs.
        final PlaceholderDefinition def = mgr.getPlaceholderDefinition(uuid);

        if (def != null)
        {
            // The output key differs from the 'PlaceholderDefinition' key that
            // CreatePageletPlaceholder reads, so this result is not picked up there unless it is
            // also stored under that name.
            dict.put(DN_PLACEHOLDER_DEFINITION, def);            
            return PIPELET_NEXT;
        }
        
        Logger.debug(this, "PlaceholderDefinition with uuid={} could not be found.", uuid);
        // The output key stays untouched on this path.
        return PIPELET_ERROR;
    }

}
