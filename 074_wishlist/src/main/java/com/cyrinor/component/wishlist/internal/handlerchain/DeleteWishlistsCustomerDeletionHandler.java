/*
 * Deletes every wishlist owned by the users in a customer deletion context, as one handler of the
 * customer deletion chain. For each user it looks up the wishlist extension, drops users for which
 * no extension is returned, and asks that extension to delete each wishlist it lists. It then
 * reports success.
 */
package com.cyrinor.component.wishlist.internal.handlerchain;

import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.wishlist.capi.UserBOWishlistExtension;

import java.util.Objects;

/**
 * Handler that deletes the wishlists of all users in the customer deletion context.
 */
@Description( "Handler that deletes the wishlists of all users in the customer deletion context." )
public class DeleteWishlistsCustomerDeletionHandler extends CustomerDataDeletionHandler
{
    @Override
    public HandlerResult invoke(final CustomerDeletionContext context)
    {
        // delete the wishlists of all affected users of the given customer
        context.getUserBOs().stream().map((userBO) ->
                        {
                            // The cast gives access to the repository methods. A null extension is
                            // removed by the following filter instead of being dereferenced.
                            return (UserBOWishlistExtension)userBO.getExtension(UserBOWishlistExtension.class);
                        }).filter(Objects::nonNull).forEach((wishlistExt) ->
                                {
                                    wishlistExt.getAllWishlistBOs().stream().forEach((whichlistBO) ->
                                            {
                                                // Each wishlist is deleted through the same
                                                // extension that listed it.
                                                wishlistExt.deleteWishlistBO(whichlistBO);
                                            });
                                });

        // Success is returned even when no user has any wishlist. An exception thrown during
        // deletion propagates instead of becoming a failure result.
        return getSuccessResult();
    }
}
