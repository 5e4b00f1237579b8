/*
 * Deprecated pipelet that removes the item under WishlistItemBO from the wishlist under
 * WishlistBO, with the same keys and effect as DeleteWishlistItemBO.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * Remove wishlist item
 */
@Deprecated
public class RemoveWishlistItemBO extends Pipelet
{
    public static final String DN_WISHLIST_BO = "WishlistBO";
    public static final String DN_WISHLIST_ITEM_BO = "WishlistItemBO";
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistItemBO wishlistItemBO = dict.getRequired(DN_WISHLIST_ITEM_BO);
        WishlistBO wishlistBO = dict.getRequired( DN_WISHLIST_BO );
        // The interface's precondition for removal expects the item to belong to this wishlist.
        wishlistBO.removeWishlistItemBO(wishlistItemBO);
        return PIPELET_NEXT;
    }
}
