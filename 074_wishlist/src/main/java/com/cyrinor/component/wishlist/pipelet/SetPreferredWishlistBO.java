/*
 * Marks the wishlist under Wishlist as the repository's preferred wishlist. GetPreferredWishlistBO
 * later reads that choice back under the same key.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Sets the given wishlist as preferred.
 */
public class SetPreferredWishlistBO extends Pipelet
{
    
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$
    public static final String DN_WISHLIST = "Wishlist"; //$NON-NLS-1$
    public static final String DN_PREFERRED_WISHLIST = "PreferredWishlist"; //$NON-NLS-1$
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBO wishlist = dict.getRequired( DN_WISHLIST );
        WishlistBORepository wishlistBORepository = dict.getRequired( DN_WISHLIST_BOREPOSITORY );
        // The repository stores the choice; nothing is written back to the dictionary.
        wishlistBORepository.setPreferredWishlistBO(wishlist);
        return PIPELET_NEXT;
    }
}
