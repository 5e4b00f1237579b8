package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import java.util.Collection;

/**
 * Retrieves a collection of WishlistItemBOs from the WishlistBORepository.
 * The WishlistItemBOs are the "latest" wishlist item business objects
 * initialized from one of the customer's wishlists. The customer's
 * wishlists are part of the WishlistBORepository.
 * The limit parameter specifies the maximum number of wishlist items
 * that are returned.
 */
public class GetLatestWishlistItems extends Pipelet
{
    
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$
    public static final String DN_WISHLIST_ITEMS = "WishlistItems"; //$NON-NLS-1$
    public static final String DN_LIMIT = "Limit"; //$NON-NLS-1$
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        // A dictionary value that is not an Integer fails at this assignment. The Integer is
        // unboxed into the int limit that caps the number of returned items.
        Integer limit = dict.getRequired(DN_LIMIT);
        // The collection is stored as returned, with no copy or further filtering.
        Collection<WishlistItemBO> latestItems = wishlistBORepository.getLatestWishlistItemBOs(limit);
        dict.put(DN_WISHLIST_ITEMS, latestItems);
        return PIPELET_NEXT; 
    }

}
