/*
 * Clears the preferred wishlist of the repository stored under the WishlistBORepository key by
 * setting it to null, then continues the pipeline.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Pipelet takes a WishlistBORepository and resets its preferred wishlist.
 * 
 */
public class UnsetPreferredWishlistBO extends Pipelet
{

    /**
     * WishlistBORepository
     */
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository";


    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = (WishlistBORepository) dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        // Passing null rather than another wishlist leaves the repository with no preferred
        // wishlist, and no wishlist object is changed by this pipelet.
        wishlistBORepository.setPreferredWishlistBO(null);
        return PIPELET_NEXT;
    }
}
