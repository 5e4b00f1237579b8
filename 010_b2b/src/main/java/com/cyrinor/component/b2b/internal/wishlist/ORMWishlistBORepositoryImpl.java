/*
 * Lists a user's wishlists. The constructor resolves the profile for the extended UserBO's ID and
 * keeps it. getAllWishlistBOs then walks that profile's product lists through ProductListMgr and
 * wraps each eligible list in an ORMWishlistBOImpl. productListMgr and injector are
 * field-injected, so they must be set, as WishlistBORepositoryExtensionFactory does, before
 * getAllWishlistBOs runs. A null profile stands for an anonymous user and makes the listing fail
 * at once.
 */
package com.cyrinor.component.b2b.internal.wishlist;

import com.google.common.base.Preconditions;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.wishlist.capi.UserBOWishlistExtension;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.orm.internal.ORMWishlistBOImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * Implementation of the inherited ORM Wishlist extension that decorates the ORM wishlist business object with the
 * injector as usual.
 */
@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class ORMWishlistBORepositoryImpl
                extends com.cyrinor.component.wishlist.orm.internal.ORMWishlistBORepositoryImpl
                implements UserBOWishlistExtension
{
    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private Injector injector;

    /**
     * Null when the user has no profile; otherwise always a BasicProfilePO, because the
     * constructor rejects every other profile type.
     */
    private final BasicProfilePO profile;

    private final String userID;

    /**
     * Constructor.
     *
     * @param extensionID
     *            name of the extension
     * @param extendedObject
     *            UserBO the object, this extension works for
     */
    public ORMWishlistBORepositoryImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
        this.userID = extendedObject.getID();

        Profile profileIfc = new User(userID).getProfile();
        // A non-null profile of any other Profile type aborts construction, so the cast below only
        // ever sees null or a BasicProfilePO.
        if (profileIfc != null && !(profileIfc instanceof BasicProfilePO))
        {
            throw new RuntimeException("Only persistent profiles are supported by this implementation!"
                            + "Received as argument: " + profileIfc.getClass());
        }
        this.profile = (BasicProfilePO)profileIfc;
    }

    public Collection<WishlistBO> getAllWishlistBOs()
    {
        // Throws NullPointerException with the anonymous-user message when profile is null, before
        // productListMgr is used.
        checkAnonymous();

        Collection<WishlistBO> wishlistBOs = new LinkedList<>();
        Iterator<ProductListPO> productListsIterator = productListMgr.getProductLists(profile);

        while (productListsIterator.hasNext())
        {
            // Lists named SAVE_FOR_LATER or with type code 4 are skipped; the rest keep the
            // iterator's order in the result.
            ProductListPO productListPO = productListsIterator.next();
            // skip the save-for-later list and product lists of type 4
            if (productListPO.getName().equals("SAVE_FOR_LATER")
                            || productListPO.getTypeCode() == 4)
            {
                continue;
            }

            WishlistBO wishlistBO = getWishlist(productListPO);
            wishlistBOs.add(wishlistBO);
        }

        return wishlistBOs;

    }

    private void checkAnonymous()
    {
        Preconditions.checkNotNull(profile, "This operation is not available for anonymous users!");
    }

    private WishlistBO getWishlist(ProductListPO productList)
    {
        Preconditions.checkNotNull(productList, "Product list is required!");
        ORMWishlistBOImpl wishlistBO = new ORMWishlistBOImpl(productList, this);
        // Members are injected here because the wishlist is built with new rather than by the
        // injector.
        injector.injectMembers(wishlistBO);

        return wishlistBO;
    }
}
