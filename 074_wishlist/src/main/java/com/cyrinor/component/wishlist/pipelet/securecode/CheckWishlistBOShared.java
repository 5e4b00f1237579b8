package com.cyrinor.component.wishlist.pipelet.securecode;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;

/**
 *  This pipelet checks, if a wishlist ist shared for a secure code.
 * <br>
 *  Input Entries:<br>
 *  SecureCode: secure code.<br>
 *  WishlistBO : wishlist BO to check.<br>
 *  Output Entries:<br>
 *  nothing
 */
public class CheckWishlistBOShared extends Pipelet
{
    /**
     * secure code
     */
    public static final String DN_SECURE_CODE = "SecureCode";
    /**
     * wishlist bo
     */
    public static final String DN_WISHLIST_BO = "WishlistBO";
    
    /**
     * Returns PIPELET_ERROR when the code does not grant access to this wishlist, so the pipeline
     * can branch to its error path.
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final WishlistBO wishlistBO = (WishlistBO) dict.getRequired(DN_WISHLIST_BO);
        // The code is required; a missing one fails the pipelet instead of reaching the error
        // connector.
        final String secureCode = (String) dict.getRequired(DN_SECURE_CODE);
       
        if (!wishlistBO.isShared(secureCode))
        {
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }
}
