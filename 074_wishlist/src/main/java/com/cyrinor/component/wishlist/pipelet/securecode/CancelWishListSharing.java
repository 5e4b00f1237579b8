package com.cyrinor.component.wishlist.pipelet.securecode;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;

/**
 *  Cancels the wishlist sharing.<br>
 *  If parameter 'RecipientEmail' is filled the sharing will cancelled for the specified email address.<br>
 *  Otherwise the sharing will cancelled for all email addresses.<br>
 *  Input Entries:<br>
 *  wishlistBO    : the wishlist for witch the sharing will cancelled.<br>
 *  RecipientEmail: (optional) the email address for which the sharing will cancelled.<br>
 *  Output Entries:<br>
 *  nothing
 */
public class CancelWishListSharing extends Pipelet 
{
    /**
     * wishlist
     */
    public static final String DN_WISHLIST = "WishlistBO";
    /**
     * recipient email
     */
    public static final String DN_RECIPIENT_EMAIL = "RecipientEmail";
    
    /**
     * With a recipient, sharing ends for that address only; without one, it ends for every
     * recipient of the wishlist.
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final String recipientEmail = (String) dict.getOptional(DN_RECIPIENT_EMAIL);        
        final WishlistBO wishlist = (WishlistBO) dict.getRequired(DN_WISHLIST);
        
        // Only null selects the cancel-all path; an empty string is passed on as a recipient
        // address.
        if (recipientEmail != null)
        {
            wishlist.cancelSharing(recipientEmail);
        }
        else
        {
            wishlist.cancelSharing();
        }
        return PIPELET_NEXT;
    }
}
