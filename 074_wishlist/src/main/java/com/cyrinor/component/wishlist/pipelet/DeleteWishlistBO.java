/*
 * Deletes the wishlist found under WishlistBO by handing it to the repository found under
 * WishlistBORepository, then continues on the next exit.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Remove a wishlist.
 * 
 */
public class DeleteWishlistBO extends Pipelet
{
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$    

    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        WishlistBO wishlistBO = dict.getRequired(DN_WISHLIST_BO);
        // The deleted wishlist is not taken out of the dictionary, so it is still present under
        // WishlistBO for later steps.
        wishlistBORepository.deleteWishlistBO(wishlistBO);
        return PIPELET_NEXT;
    }
}
