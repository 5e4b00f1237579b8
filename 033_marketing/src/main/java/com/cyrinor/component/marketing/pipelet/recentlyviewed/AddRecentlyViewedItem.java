package com.cyrinor.component.marketing.pipelet.recentlyviewed;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.recentlyviewed.RecentlyViewedItems;

/**
 * This Pipelet adds a recently viewed item to the {@link RecentlyViewedItems}
 */
public class AddRecentlyViewedItem extends Pipelet
{
    /**
     * Dictionary entry for the type of the recently viewed item.
     */
    public static final String DN_RECENTLY_VIEWED_ITEM_TYPE = "RecentlyViewedItemType";

    /**
     * Dictionary entry for the value of the recently viewed item.
     */
    public static final String DN_RECENTLY_VIEWED_ITEM_VALUE = "RecentlyViewedItemValue";

    /**
     * Dictionary entry for the domain to store the recently viewed item in.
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
        // Domain, value and type are all mandatory; a missing entry stops the pipeline with an
        // exception instead of taking an error exit.
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if ( null == domain )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_DOMAIN + "' not available in pipeline dictionary.");
        }
        String recentlyViewedItemValue = (String) dict.get(DN_RECENTLY_VIEWED_ITEM_VALUE);
        // An empty string passes this check; only null is rejected, so empty values reach the
        // store unchanged.
        if ( recentlyViewedItemValue == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECENTLY_VIEWED_ITEM_VALUE
                            + "' not available in pipeline dictionary.");
        }
        String recentlyViewedItemType = (String) dict.get(DN_RECENTLY_VIEWED_ITEM_TYPE);
        if ( null == recentlyViewedItemType )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECENTLY_VIEWED_ITEM_TYPE
                            + "' not available in pipeline dictionary.");
        }
        // The type is checked against the registered types before storing, so unknown types fail
        // with IllegalArgumentException rather than PipeletExecutionException.
        if ( !RecentlyViewedItems.recentlyViewedItemTypeExists(recentlyViewedItemType) )
        {
            throw new IllegalArgumentException(
                            "Trying to add a recently viewed item with the non-existing type:'" + recentlyViewedItemType
                                            + "'");
        }
        // Storage is per domain, so the same value added under two domains is kept separately.
        RecentlyViewedItems.addRecentlyViewedItem(recentlyViewedItemType, recentlyViewedItemValue, domain);

        return PIPELET_NEXT;
    }
}
