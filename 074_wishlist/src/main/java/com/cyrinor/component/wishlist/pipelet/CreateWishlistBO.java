/*
 * Creates a new, empty wishlist with the given name through the repository taken from the
 * dictionary. The new wishlist is put back into the dictionary under WishlistBO.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Pipelet to create a new wishlist.
 */
public class CreateWishlistBO extends Pipelet
{
    public static final String DN_WISHLIST_NAME = "WishlistName"; //$NON-NLS-1$
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$    
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$

    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        String wishlistName = dict.getRequired(DN_WISHLIST_NAME);
        // The name is passed on without any check here.
        WishlistBO wishlistBO = wishlistBORepository.createWishlistBO(wishlistName);
        // Later pipelets read the new wishlist from this key.
        dict.put(DN_WISHLIST_BO, wishlistBO);
        return PIPELET_NEXT;
    }
}
