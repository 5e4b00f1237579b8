/*
 * Exposes a user's wishlists as business objects, backed by product lists that belong to the
 * user's persistent profile. The repository extends a UserBO and resolves that user's profile
 * once, at construction; anonymous users have no profile, and every profile-based operation first
 * calls checkAnonymous. Each product list is wrapped by getWishlist in a new ORMWishlistBOImpl
 * that gets this repository and injected managers, while list items go through
 * ProductListItemPOToWishlistListItemBOMapper. The preferred wishlist and the add-to-preferred
 * mode are kept as profile attributes rather than on the lists.
 */
package com.cyrinor.component.wishlist.orm.internal;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.wishlist.capi.UserBOWishlistExtension;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * A wrapper over the persistent domain object repository
 *
 */
public class ORMWishlistBORepositoryImpl
        extends AbstractBusinessObjectExtension<UserBO>
        implements UserBOWishlistExtension

{

    /**
     * Profile attribute holding the UUID of the preferred wishlist; it is removed when set to null
     * or when that wishlist is deleted through this repository.
     */
    private static final String WISHLIST_PREFERRED_WISHLISTID = "WISHLIST_Preferred_WishlistID";
    /**
     * Boolean profile attribute for the add-to-preferred mode; when absent,
     * getUsePreferredWishlist reports true.
     */
    private static final String USE_PREFERRED_WISHLIST_ATTR_NAME = "WISHLIST_Add_To_Wishlist_Mode";

    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private QueryMgr queryMgr;


    /**
     * The persistent profile of the user, null for anonymous users
     */
    private final BasicProfilePO profile;

    /**
     * The ID of the user
     */
    private final String userID;

    /**
     * Creates a new repository around {@link UserBO}
     *
     * @param extensionID the extension id
     * @param extendedObject the extended object
     *
     */
    public ORMWishlistBORepositoryImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);

        this.userID = extendedObject.getID();

        Profile profileIfc = new User(userID).getProfile();

        // A null profile is accepted and marks an anonymous user, but any other profile type is
        // refused here, so the cast below and later profile calls can rely on BasicProfilePO.
        if (profileIfc != null && !(profileIfc instanceof BasicProfilePO))
        {
            throw new RuntimeException("Only persistent profiles are supported by this implementation!"
                +"Received as argument: " + (profileIfc.getClass()));
        }

        profile = (BasicProfilePO)profileIfc;
    }

    @Override
    public String getRepositoryID()
    {
        // Same value as the userID field, since both come from the extended user's getID.
        return getExtendedObject().getID();
    }

    /**
     * Accessor for wishlists
     */
    @Override
    public Collection<WishlistBO> getAllWishlistBOs()
    {
        checkAnonymous();

        Collection<WishlistBO> wishlistBOs = new LinkedList<WishlistBO>();

        // Every call builds new wishlist objects through getWishlist; nothing is cached, so two
        // calls return distinct instances for the same list.
        Iterator<ProductListPO> productListsIterator = productListMgr.getProductLists(profile);
        while (productListsIterator.hasNext())
        {
            ProductListPO productListPO = productListsIterator.next();
            WishlistBO wishlistBO = getWishlist(productListPO);
            wishlistBOs.add(wishlistBO);
        }
        return wishlistBOs;
    }

    @Override
    public Collection<WishlistBO> getPublicWishlistBOs() {

        // Guava's filter returns a view over the fresh list from getAllWishlistBOs, so isPublic is
        // evaluated while the result is iterated, not once up front.
        return Collections2.filter(getAllWishlistBOs(), new Predicate<WishlistBO>()
                {
                	@Override
                    public boolean apply(WishlistBO wishlistBO)
                    {
                        return wishlistBO.isPublic();
                    }
                });
    }

    /**
     * Lookup of wishlist by ID
     */
    @Override
    public WishlistBO getWishlistBOByID(String id)
    {
        Preconditions.checkNotNull(id, "ID Cannot be null!");

        // get wishlist by UUID, first
        ProductListPO productList = (ProductListPO) productListMgr.getProductListByUUID(id);

        // check if request id is for the owner of the wishlist
        if (productList != null)
        {
           // The list's scope UUID is compared with the user's ID; a foreign list is only logged
           // and falls through to the null return, so callers cannot tell it apart from a missing
           // ID.
           if ( !((UserBO)getExtendedObject()).getID().equals(productList.getScopeUUID()))
           {
                // whoops, this ID is for another user
                Logger.error(this, "Warning! An attempt to request foreign wishlist with ID {} for user {}. The owner of the wishlist is {}. ",
                    new Object [] {id,  ((UserBO)getExtendedObject()).getID(), productList.getScopeUUID()});
            }
            else
           {
               return getWishlist(productList);
           }
        }
        return null;

    }


    @Override
    public WishlistBO createWishlistBO(String name)
    {

        checkAnonymous();

        Preconditions.checkNotNull(name, "Name is required!");

        Domain profileDomain = profile.getDomain();

        // The new list's domain is found in steps: the profile's domain gives the organization,
        // whose owning domain is then reloaded by UUID through domainMgr.
        OrganizationStructureMgr orgStructMgr = (OrganizationStructureMgr) NamingMgr.getManager(OrganizationStructureMgr.class);

        Organization organization = orgStructMgr.getOrganizationByOrganizationDomain(profileDomain);

        Domain repositoryDomain = domainMgr.getDomainByUUID(organization.getOwningDomain().getUUID());

        ProductListPO productList = (ProductListPO)productListMgr.createProductList(
                repositoryDomain, profile, 0);

        productList.setName(name);

        // objectCreated is signalled only after the name is set, so the new object already carries
        // its name.
        WishlistBO wishlist = getWishlist(productList);

        // signal the creation of the new object
        ((ORMWishlistBOImpl)wishlist).objectCreated();

        return wishlist;
    }

    @Override
    public void deleteWishlistBO(String id)
    {
        // Going through getWishlistBOByID means unknown or foreign IDs are skipped silently
        // instead of failing.
        WishlistBO wishlistBO = getWishlistBOByID(id);
        if (wishlistBO != null)
        {
            deleteWishlistBO(wishlistBO);
        }
    }

    @Override
    public void deleteWishlistBO(WishlistBO wishlist)
    {
        Preconditions.checkNotNull(wishlist, "Wishlist is required");

        checkAnonymous();

        // The list is loaded again by ID so that ownership is checked against the stored scope
        // UUID, not against the passed object; a mismatch throws IllegalArgumentException.
        ProductList productList = productListMgr.getProductListByUUID(wishlist.getID());

        // only lists owned by this user may be removed
        Preconditions.checkArgument(profile.getUUID().equals(productList.getScopeUUID()), "Only wishlists owned by user "
            + profile.getUUID() + " can be removed by this repository! Requested remove for user: " + productList.getScopeUUID());

        // check here for preferred wishlist - clear
        String preferredWishlistId = profile.getString(WISHLIST_PREFERRED_WISHLISTID);

        // The preference is cleared before deletion; otherwise getPreferredWishlistBO would later
        // find no list for the stored ID and only log a warning.
        if (preferredWishlistId != null && preferredWishlistId.equals(productList.getUUID()))
        {
            // assume we are the preferred wishlist
            profile.removeAttribute(WISHLIST_PREFERRED_WISHLISTID);
        }


        // For ORMWishlistBOImpl this also removes the product list via productListMgr.
        wishlist.delete();
    }

    /**
     * Setter for preferred wishlist
     */
    @Override
    public void setPreferredWishlistBO(WishlistBO wishlist)
    {
        checkAnonymous();

        // Passing null clears the preference; a non-null wishlist's ID is stored as given, without
        // any ownership check.
        if (wishlist != null)
        {
            profile.putString(WISHLIST_PREFERRED_WISHLISTID, wishlist.getID());
        }
        else
        {
            profile.removeAttribute(WISHLIST_PREFERRED_WISHLISTID);
        }
    }

    /**
     * Getter for preferred wishlist
     */
    @Override
    public WishlistBO getPreferredWishlistBO()
    {
        checkAnonymous();

        String preferredWishlistId = profile.getString(WISHLIST_PREFERRED_WISHLISTID);

        ProductListPO productList = null;

        if (preferredWishlistId != null)
        {
            productList = (ProductListPO) productListMgr.getProductListByUUID(preferredWishlistId);

            // A stale ID is only logged; the attribute stays in the profile and null is returned.
            if (productList == null)
            {
                Logger.warn(this, "Preferred wish list not found for ID {}", new Object[] {preferredWishlistId});
            }
        }

        return productList == null ? null : getWishlist(productList);
    }

    @Override
    public Collection<WishlistItemBO> getLatestWishlistItemBOs(int limit)
    {
        // A limit of zero passes this check and is handed to the query unchanged.
        Preconditions.checkArgument(limit >= 0, "Limit should be non negative!");

        checkAnonymous();

        Query query = queryMgr.loadQuery("GetLatestWishlistItems");

        // loadQuery may give null when the named query is unknown, which fails here with
        // NullPointerException.
        Preconditions.checkNotNull(query, "Unable to find the GetLatestWishlistItems query!");

        query.setParameter("Limit", limit);
        query.setParameter("ProfileUUID", profile.getUUID());

        try
        {
            ProductListItemPOToWishlistListItemBOMapper liMapper =
                new ProductListItemPOToWishlistListItemBOMapper(this);

            // execute query - returns objects
            Iterator<ProductListItemPO> listItems = queryMgr.executeObjectsQuery(query, new QueryContext());

            // Each ProductListItemPO from the query is turned into a WishlistItemBO by the mapper,
            // which binds the item to this repository so it can resolve its parent wishlist.
            Collection<WishlistItemBO> result = new ObjectMappingCollection<ProductListItemPO, WishlistItemBO>
                (listItems, liMapper);

            return result;
        }
        catch (QueryRejectedException e)
        {
            // The checked QueryRejectedException is wrapped so callers see only an unchecked
            // exception.
            throw new RuntimeException("Unable to get the latest wishlist items", e);
        }
    }

    /**
     * Getter for the use preferred - global flags that controls "Add To Preferred" version
     *
     * @return the flag, true if not set
     */
    @Override
    public Boolean getUsePreferredWishlist()
    {
        checkAnonymous();

        Boolean usePreferredWishlist = profile.getBoolean(USE_PREFERRED_WISHLIST_ATTR_NAME);

        // Example: a profile that never stored the attribute yields Boolean.TRUE, while a stored
        // false is returned as false.
        return usePreferredWishlist != null ? usePreferredWishlist : Boolean.TRUE; // set this by default
    }

    /**
     * Setter for the global: add to preferred or not
     *
     * @param usePreferredWishlist the global flag
     */
    @Override
    public void setUsePreferredWishlist(Boolean usePreferredWishlist)
    {
        // Null is refused, so once set the attribute always holds an explicit value and the
        // default applies only before the first set.
        Preconditions.checkNotNull(usePreferredWishlist);

        checkAnonymous();

        profile.putBoolean(USE_PREFERRED_WISHLIST_ATTR_NAME, usePreferredWishlist);
    }


    private void checkAnonymous ()
    {
        // The profile is null only for anonymous users, so this turns their calls into a
        // NullPointerException with a readable message.
        Preconditions.checkNotNull(profile, "This operation is not available for anonymous users!");
    }

    private WishlistBO getWishlist(ProductListPO productList)
    {
        // Each call builds a new ORMWishlistBOImpl and injects its managers through NamingMgr,
        // since an object created with new does not get its @Inject fields set.
        Preconditions.checkNotNull(productList, "Product list is required!");

        // no caching
        ORMWishlistBOImpl wishlistBO = new ORMWishlistBOImpl(productList, this);

        // now inject stuff - we do not cache it
        NamingMgr.injectMembers(wishlistBO);

        return wishlistBO;
    }

}
