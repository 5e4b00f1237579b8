package com.cyrinor.component.marketing.pipelet.recentlyviewed;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.recentlyviewed.RecentlyViewedItems;

import java.util.Iterator;

/**
 * The following pipelet expects a set of products/categories which should be deleted from the recently viewed list of a
 * given customer session.
 */
public class RemoveRecentlyViewedItems extends Pipelet
{
    /**
     * Dictionary entry for the domain to clear the recently viewed item for
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Dictionary entry for the items to remove
     */
    public static final String DN_ITEMS_TO_DELETE = "ItemsToDelete";

    /**
     * Dictionary entry for the type of the recently viewed items to remove
     */
    public static final String DN_RECENTLY_VIEW_TYPE = "RecentlyViewType";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */
    @Override
    public int execute( PipelineDictionary dict )
    {
        // The entry must hold an Iterator of strings; a Collection in the dictionary fails the
        // cast.
        @SuppressWarnings("unchecked")
        Iterator<String> itemsToDelete = (Iterator<String>) dict.getRequired(DN_ITEMS_TO_DELETE);

        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        // All three entries are required; the view type is passed on as given, without the
        // existence check used by the add and get pipelets.
        String viewType = (String) dict.getRequired(DN_RECENTLY_VIEW_TYPE);
        // The iterator is handed to the store for removal; after this call it may already be used
        // up.
        RecentlyViewedItems.clearRecentlyViewedItems(domain, viewType, itemsToDelete);

        return PIPELET_NEXT;
    }

}
