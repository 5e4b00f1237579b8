package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Retrieves the wishlist with the given ID.
 * 
 */
public class GetWishlistBO extends Pipelet
{
    
    public static final String DN_WISHLIST_ID = "WishlistID"; //$NON-NLS-1$
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$    
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    
    /**
     * Retrieves the wishlist with a given ID and puts it into the pipeline dictionary.
     * 
     * @param dict input-pipeline dictionary
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired(DN_WISHLIST_BOREPOSITORY);
        String wishlistID = dict.getRequired(DN_WISHLIST_ID);
        // An unknown ID takes the error exit and leaves WishlistBO unset in the dictionary.
        WishlistBO wishlistBO = wishlistBORepository.getWishlistBOByID(wishlistID);
        if (wishlistBO == null)
        {
            return PIPELET_ERROR;
        }
        else
        {
            dict.put(DN_WISHLIST_BO, wishlistBO);
        }
        return PIPELET_NEXT; 
    }
}
