/*
 * Creates the Wishlist extension for user business objects. createExtension builds an
 * ORMWishlistBORepositoryImpl for the given UserBO and injects its fields using the factory's own
 * injected Injector before returning it.
 */
package com.cyrinor.component.b2b.internal.wishlist;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * Implementation of a business object extension factory that operates on a {@link UserBO} and creates the
 * {@link ORMWishlistBORepositoryImpl} extension for it.
 */
public class WishlistBORepositoryExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<UserBO>
{

    @Inject
    private Injector injector;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO user)
    {
        ORMWishlistBORepositoryImpl wishListBORepository = new ORMWishlistBORepositoryImpl("Wishlist", user);
        // Without this step the repository's productListMgr and injector stay null when
        // getAllWishlistBOs runs.
        injector.injectMembers(wishListBORepository);
        return wishListBORepository;
    }

    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }

    /**
     * Any UserBO instance qualifies, including subtypes; every other object is declined.
     */
    public boolean isApplicable(BusinessObject object)
    {
        return object instanceof UserBO;
    }
}
