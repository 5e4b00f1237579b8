/*
 * Reads the repository's "use preferred wishlist" flag and stores it under UsePreferredWishlist,
 * the key that SetUsePreferredWishlist reads.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Reads the "use preferred wishlist" flag from the repository
 * and puts the result into the dictionary.
 */
public class GetUsePreferredWishlist extends Pipelet
{
    
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository";
    public static final String DN_USE_PREFERRED_WISHLIST = "UsePreferredWishlist";

    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired( DN_WISHLIST_BOREPOSITORY );
        // The boxed Boolean is stored as returned, without conversion to a primitive, so a null
        // value would be put as is.
        Boolean usePreferredWishlist = wishlistBORepository.getUsePreferredWishlist();
        dict.put( DN_USE_PREFERRED_WISHLIST, usePreferredWishlist );
        return PIPELET_NEXT;
    }

}
