/*
 * Asks the repository for its preferred wishlist and stores it under the Wishlist key.
 * SetPreferredWishlistBO reads its input from that same key.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;

/**
 * Retrieves the preferred {@link WishlistBO} from the repository
 * and puts it into the dictionary.
 * 
 */
public class GetPreferredWishlistBO extends Pipelet
{
    
    public static final String DN_WISHLIST_BOREPOSITORY = "WishlistBORepository"; //$NON-NLS-1$
    public static final String DN_WISHLIST = "Wishlist"; //$NON-NLS-1$
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBORepository wishlistBORepository = dict.getRequired( DN_WISHLIST_BOREPOSITORY );
        WishlistBO wishlist = wishlistBORepository.getPreferredWishlistBO();
        // There is no null check, so whatever the repository returns is stored as is, and the
        // pipelet still continues on the next exit.
        dict.put( DN_WISHLIST, wishlist );
        return PIPELET_NEXT;
    }
}
