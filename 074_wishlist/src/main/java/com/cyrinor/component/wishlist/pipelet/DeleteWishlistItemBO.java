/*
 * Removes the item under WishlistItemBO from the wishlist under WishlistBO and continues on the
 * next exit.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * Remove wishlist item
 * 
 */
public class DeleteWishlistItemBO extends Pipelet
{
    public static final String DN_WISHLIST_ITEM_BO = "WishlistItemBO"; //$NON-NLS-1$
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBO wishlistBO = dict.getRequired( DN_WISHLIST_BO );
        WishlistItemBO wishlistItemBO = dict.getRequired(DN_WISHLIST_ITEM_BO);
        // The interface's precondition expects the item to belong to this wishlist. The item stays
        // in the dictionary after removal.
        wishlistBO.removeWishlistItemBO(wishlistItemBO);
        return PIPELET_NEXT;
    }

}
