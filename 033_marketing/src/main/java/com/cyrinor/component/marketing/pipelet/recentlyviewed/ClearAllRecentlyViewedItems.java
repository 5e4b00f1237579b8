package com.cyrinor.component.marketing.pipelet.recentlyviewed;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.recentlyviewed.RecentlyViewedItems;

/**
 * This Pipelet clears the recently viewed items for a given domain
 */
public class ClearAllRecentlyViewedItems extends Pipelet
{
    /**
     * Dictionary entry for the domain to clear the recently viewed item for
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */
    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // The domain selects whose items are cleared; without it nothing is cleared and the
        // pipelet throws.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if ( null == domain )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_DOMAIN + "' not available in pipeline dictionary.");
        }
        // Every item type for this domain is cleared in one call, and the pipelet always continues
        // with the next node.
        RecentlyViewedItems.clearAllRecentlyViewedItems(domain);

        return PIPELET_NEXT;
    }
}
