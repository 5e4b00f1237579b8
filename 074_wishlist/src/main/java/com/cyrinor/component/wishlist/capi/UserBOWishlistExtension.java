package com.cyrinor.component.wishlist.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * A specialized {@link WishlistBO} {@link UserBO} extension.
 * 
 */
public interface UserBOWishlistExtension extends BusinessObjectExtension<UserBO>, WishlistBORepository
{
    /** the registered id for the extension */
    public static final String EXTENSION_ID = "Wishlist"; //$NON-NLS-1$
}
