package com.cyrinor.component.wishlist.pipelet.securecode;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;

/**
 *  This pipelet creates a secure code for sharing the passed wish list to a dedicated
 * customer.
 * <br>
 *  Input: <br>
 *  WishlistBO : wishlist BO that should be shared.<br>
 *  RecipientMail : email address.<br>
 *  Output:<br>
 *  SecureCode : the generated secure code.<br>
 */
public class ShareWishList extends Pipelet 
{
    /**
     * wishlist bo
     */
    public static final String DN_WISHLIST = "WishlistBO";
    /**
     * email address
     */
    public static final String DN_RECIPIENT = "RecipientMail";
    /**
     * secure code
     */
    public static final String DN_SECURE_CODE = "SecureCode";
   
    
    /**
     * Shares the wishlist with one recipient and exposes the resulting code to later pipeline
     * steps.
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final String recipient = (String) dict.getRequired(DN_RECIPIENT);
        final WishlistBO wishlist = (WishlistBO) dict.getRequired(DN_WISHLIST);
        
        // The wishlist creates the secure code; this pipelet only passes it along under
        // SecureCode, for example for a notification mail.
        final String secureCode = wishlist.share(recipient);
        dict.put(DN_SECURE_CODE, secureCode);
        
        return PIPELET_NEXT;
    }
}
