package com.cyrinor.component.wishlist.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.wishlist.orm.internal.WishlistBORepositoryExtensionFactory;

/**
 * Registers what the missing component files of the wishlist implementation would: the wishlist repository of
 * users (extension "Wishlist"), whose wishlists are product lists of the user's profile.
 */
public class BcWishlistOrmNamingModule extends AbstractNamingModule
{
    /**
     * The raw type is needed because the extension factory is bound without its type argument.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Adds to the extension factory set that other naming modules fill too. It does not
        // replace that set.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(WishlistBORepositoryExtensionFactory.class);
    }
}
