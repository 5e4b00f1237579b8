/*
 * Deprecated pipelet that deletes the wishlist under WishlistBO through the repository under
 * WishlistBORepository. It reads the same keys and does the same as DeleteWishlistBO.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Remove a wishlist.
 */
@Deprecated
public class RemoveWishlistBO extends Pipelet
{
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$    

    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        WishlistBO wishlistBO = dict.getRequired(DN_WISHLIST_BO);
        // The repository performs the deletion. The deleted wishlist stays in the dictionary, and
        // the pipelet takes the next exit.
        wishlistBORepository.deleteWishlistBO(wishlistBO);
        return PIPELET_NEXT;
    }
}
