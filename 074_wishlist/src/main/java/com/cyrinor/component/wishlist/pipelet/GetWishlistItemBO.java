/*
 * Looks up an item by its ID within the wishlist from the dictionary and stores it under
 * WishlistItemBO. An ID this wishlist does not return an item for ends on the error exit and
 * leaves the dictionary unchanged.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * Retrieves a WishlistItemBO from a WishlistBO.
 */
public class GetWishlistItemBO extends Pipelet
{
    
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    public static final String DN_WISHLIST_ITEM_ID = "WishlistItemID"; //$NON-NLS-1$
    public static final String DN_WISHLIST_ITEM_BO = "WishlistItemBO"; //$NON-NLS-1$
    
    /**
     * Retrieves a WishlistItemBO identified by WishlistItemID from a WishlistBO.
     * @param dict input-pipeline dictionary
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        String wishlistItemID = dict.getRequired(DN_WISHLIST_ITEM_ID);
        WishlistBO wishlistBO = dict.getRequired(DN_WISHLIST_BO);
        // Only this wishlist is searched, so the ID of an item held by a different wishlist also
        // yields null here.
        WishlistItemBO wishlistItemBO = wishlistBO.getWishlistItemBOByID(wishlistItemID);
        if (wishlistItemBO == null)
        {
            return PIPELET_ERROR;
        }
        else
        {
            dict.put(DN_WISHLIST_ITEM_BO, wishlistItemBO);
        }
        return PIPELET_NEXT; 
    }
}
