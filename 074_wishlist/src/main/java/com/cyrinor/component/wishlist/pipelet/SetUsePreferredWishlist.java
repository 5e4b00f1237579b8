/*
 * Stores the required UsePreferredWishlist flag in the repository. It is the counterpart of
 * GetUsePreferredWishlist, which reads the flag back under the same key.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * The Class SetUsePreferredWishlist.
 */
public class SetUsePreferredWishlist extends Pipelet
{
    
    public static final String DN_USE_PREFERRED_WISHLIST = "UsePreferredWishlist";
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository";
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired( DN_WISHLIST_BOREPOSITORY );
        Boolean usePreferredWishlist = dict.getRequired( DN_USE_PREFERRED_WISHLIST );
        // The boxed Boolean is passed through unchanged, without conversion to a primitive, and
        // the dictionary is not modified.
        wishlistBORepository.setUsePreferredWishlist(usePreferredWishlist);
        return PIPELET_NEXT;
    }

}
