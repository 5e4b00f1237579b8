package com.cyrinor.component.wishlist.orm.internal;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of Wish list
 *
 */
public class ORMWishlistBOImpl
        extends AbstractExtensibleObjectBO<ProductListPO>
        implements WishlistBO
{

    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private ProductMgr productMgr;


    /**
     * The repository
     */
    private final ORMWishlistBORepositoryImpl repository;

    /**
     * Constructs Wishlist business object
     *
     * @param delegate    delegate object
     * @param repository  the owning repository
     */
    public ORMWishlistBOImpl(ProductListPO delegate, ORMWishlistBORepositoryImpl repository)
    {
        super(delegate, repository.getContext());

        this.repository = repository;
    }

    /**
     * Overrides the implementation to delete the wishlist from persistent storage
     */
    @Override
    public void delete()
    {
        // The base class handles its part of the deletion first, then the persistent list is
        // removed through the manager.
        super.delete();
        productListMgr.remove(this.getPersistentObject());
    }

    /**
     * Getter for wishlis name
     */
    @Override
    public String getName()
    {
        return ((ProductListPO)getExtensibleObject()).getName();
    }


    /**
     * Getter for wishlist items
     */
    @Override
    public Collection<? extends WishlistItemBO> getWishlistItemBOs()
    {
        Collection<ProductListItemPO> listItems = ((ProductListPO)getExtensibleObject()).getItemsPO();

        // Copies the live item collection so the sort never reorders the persistent object's own
        // collection.
        List<ProductListItemPO> list = new ArrayList<ProductListItemPO>(listItems);
        // also sort - the order in which the items will be added
        Collections.sort(list, new Comparator<ProductListItemPO>()
        {

        	@Override
            public int compare(ProductListItemPO o1, ProductListItemPO o2)
            {
                // Ascending by stored position, so items come back in the order they were added;
                // equal positions keep their incoming order because Collections.sort is stable.
                return Integer.compare(o1.getPosition(), o2.getPosition());
            }
        });
        // Each item is wrapped through the mapper, which builds a new item BO with injected
        // members and never caches it.
        return new ObjectMappingCollection<ProductListItemPO, WishlistItemBO>(list,
                new ProductListItemPOToWishlistListItemBOMapper(repository));

    }

    /**
     * Returns the count of wishlist items
     * @return the number of items in the list
     */
    @Override
    public int getWishlistItemBOsCount()
    {
        // Counts every item, public or not, so it can be larger than the size of
        // getPublicWishlistItemBOs().
        return ((ProductListPO)getExtensibleObject()).getItemsCount();
    }

    /**
     * Returns the list of public wishlist items
     * @return a collection of wishlist items
     */
    @Override
    public Collection<? extends WishlistItemBO> getPublicWishlistItemBOs()
    {
        // Collections2.filter returns a live view, so it is copied into a list before sorting.
        Collection<ProductListItemPO> publicListItems = Collections2.filter(
                ((ProductListPO)getExtensibleObject()).getItemsPO(),
                new Predicate<ProductListItemPO>() {

					@Override
                    public boolean apply(ProductListItemPO productListItemPO) {
                        return productListItemPO.isPublic();
                    }
                });

        List<ProductListItemPO> list = new ArrayList<ProductListItemPO>(publicListItems);
        // also sort - the order in which the items will be added
        Collections.sort(list, new Comparator<ProductListItemPO>()
        {

        	@Override
            public int compare(ProductListItemPO o1, ProductListItemPO o2)
            {
                return Integer.compare(o1.getPosition(), o2.getPosition());
            }
        });
        return new ObjectMappingCollection<ProductListItemPO, WishlistItemBO>(list,
                new ProductListItemPOToWishlistListItemBOMapper(repository));

    }

    /**
     * Lookup of wishlist items by ID
     *
     * @param itemID  the ID of the item
     * @return the wishlist item or null
     */
    @Override
    public WishlistItemBO getWishlistItemBOByID(String itemID)
    {
        Preconditions.checkNotNull(itemID, "Item cannot be null!");

        // The lookup is by UUID across all lists, so the result must still be checked for
        // membership in this list.
        ProductListItemPO productListItem = (ProductListItemPO)productListMgr.getProductListItemByUUID(itemID);

        // An item that exists but belongs to another list is reported as null rather than exposed.
        return productListItem == null || !isItemOfThisList(productListItem) ? null : getWishlistItem(productListItem);
    }

    /**
     * Setter for wishlist name
     *
     * @param name the new name
     */
    @Override
    public void setName(String name)
    {
        Preconditions.checkNotNull(name, "Name cannot be null!");
        ((ProductListPO)getExtensibleObject()).setName(name);
    }

    /**
     * Getter for public flag
     */
    @Override
    public boolean isPublic()
    {
        return ((ProductListPO) getExtensibleObject()).isPublic();
    }

    /**
     * Setter for wish list - public flag
     *
     * @param publicFlag the new value for the public flag
     */
    @Override
    public void setPublic(boolean publicFlag)
    {
        ((ProductListPO)getExtensibleObject()).setPublic(publicFlag);
    }

    /**
     * Add/assign a product to the list. If the assignment already exists it will
     * merge the quantities of both
     *
     * @param product the product
     * @param desiredQuantity the quantity requested; must be non null
     * @return wishlist item
     */
    @Override
    public WishlistItemBO addProductBO(ProductBO product, Quantity desiredQuantity)
    {
        Preconditions.checkNotNull(product, "Product cannot be null!");
        Preconditions.checkNotNull(desiredQuantity, "Quantity cannot be null!");

        // The product ref is the key for finding an existing line, so at most one line per product
        // is kept.
        ProductRef productRef = product.getProductRef();

        // check if there is an existing assignment
        ProductListItemPO productListItem = getProductListItemByProductRef(productRef);

        if (productListItem != null)
        {
            // assignment exists - consolidate quantities
            Quantity mergedQuantity;

            // Merging fails when the units differ; for example "2 kg" plus "3 pcs" cannot be
            // added, and the QuantityException is rethrown unchecked with the item UUID.
            try
            {
                mergedQuantity = new QuantityCalculator().add(productListItem.getQuantity(), desiredQuantity);

            }
            catch (QuantityException e)
            {
                throw new RuntimeException("Check quantities for listitem: " +
                    productListItem.getUUID() + ". Perhaps the unit is different than: " +
                    desiredQuantity.getUnit(), e);
            }
            // The existing line keeps its public flag and position; only its quantity grows, for
            // example 2 plus 3 gives 5.
            productListItem.setQuantity(mergedQuantity);

            // touch list (not lines) for last modified update
            ((ProductListPO)getExtensibleObject()).touch();


        }
        else
        {
            // no previous assignment, so create
            Product productPO = (Product)productMgr.getProductByProductRef(productRef);

            // A new line is created through the manager and is always marked public, whatever the
            // list's own flag.
            productListItem = (ProductListItemPO) productListMgr.assignProductToProductList(
                    ((ProductList)getExtensibleObject()), productPO);

            productListItem.setQuantity(desiredQuantity);
            productListItem.setPublic(true);
            ((ProductListPO)getExtensibleObject()).setLastModified(new Date());
        }

        // A fresh BO is returned on every call, whether the line was merged or newly created.
        return getWishlistItem(productListItem);

    }

    @Override
    public void removeWishlistItemBO(WishlistItemBO wishlistItem)
    {
        Preconditions.checkNotNull(wishlistItem, "Wishlist item cannot be null!");

        // The item is looked up again by ID so a BO from another list or a stale one is rejected
        // below instead of removing foreign data.
        ProductListItem productListItem = productListMgr.getProductListItemByUUID(wishlistItem.getID());

        Preconditions.checkNotNull(productListItem, "Cannot find list item with ID: " + wishlistItem.getID());

        // Items from a different list raise IllegalArgumentException, unlike
        // getWishlistItemBOByID, which returns null.
        Preconditions.checkArgument(isItemOfThisList((ProductListItemPO)productListItem),
            "List item with ID: " + wishlistItem.getID() + " does not belong to this wishlist");

        productListMgr.remove(productListItem);

        // touch list (not lines) for last modified update
        ((ProductListPO)getExtensibleObject()).touch();
    }


    /**
     * Shares the list with the given recipient.
     *
     * @param recipientEmail the email that the wishlist is shared with
     * @return the secure code
     */
    @Override
    public String share(String recipientEmail)
    {
        Preconditions.checkNotNull(recipientEmail, "Recipient email cannot be null!");

        ProductList productList = (ProductList) getExtensibleObject();

        return productListMgr.shareProductList(productList, recipientEmail);
    }

    /**
     * Cancels the currently active sharing for the current recipient.
     *
     * @param recipientEmail the recipient of which the sharing should be cancelled
     * @return true if no secure code remains for the recipient, otherwise false
     */
    @Override
    public boolean cancelSharing(String recipientEmail)
    {
        Preconditions.checkNotNull(recipientEmail, "Recipient email cannot be null!");

        ProductList productList = (ProductList) getExtensibleObject();
        // Cancelling may still leave a code for the recipient, so the result is read back instead
        // of assumed.
        productListMgr.cancelProductListSharing(recipientEmail, productList);

        String secureCode = productListMgr.getSecureCode(productList, recipientEmail);

        return secureCode == null;
    }


    /**
     * Cancels all currently active sharings of the list.
     */
    @Override
    public void cancelSharing()
    {
        ProductList productList = (ProductList) getExtensibleObject();
        productListMgr.cancelProductListSharing(productList);

    }


    /**
     * Getter for last modification date
     */
    @Override
    public Date getLastModifiedDate()
    {
        // The result is the newest of the list date and every item date; with no items it is the
        // list's own date.
        Date lastModifiedDate = ((ProductListPO)getExtensibleObject()).getLastModified();

        // we need to go over the items and check if the last modified is different
        Iterator<? extends ProductListItem> productListItems = ((ProductListPO)getExtensibleObject()).createItemsIterator();

        while (productListItems.hasNext())
        {
            ProductListItem productListItem = productListItems.next();
            // Only strictly later item dates replace the current value; an item with a null date
            // would throw here.
            if (productListItem.getLastModified().after(lastModifiedDate))
            {
                lastModifiedDate = productListItem.getLastModified();
            }
        }

        return lastModifiedDate;
    }

    /**
     * Getter for creation date
     */
    @Override
    public Date getCreationDate()
    {
        return ((ProductListPO)getExtensibleObject()).getCreationDate();
    }

    /**
     * Verify if the list is shared
     *
     * @param secureCode the secure code being checked for validity
     * @return true if a valid secure code is supplied
     */
    @Override
    public boolean isShared(String secureCode)
    {
        Preconditions.checkNotNull(secureCode, "Secure code cannot be null!");

        ProductList productList = (ProductList)getExtensibleObject();

        return productListMgr.isInSecureCodes(productList, secureCode);
    }

    /**
     * Check if the list is shared
     *
     * @return true of it has secure codes
     */
    @Override
    public boolean isShared()
    {
        ProductListPO productList = (ProductListPO)getExtensibleObject();

        // Shared means at least one secure code exists, for any recipient.
        return productList.getSecureCodePOsCount() > 0;
    }



    @Override
    public UserBO getUserBO()
    {
        return (UserBO) repository.getExtendedObject();
    }


    /**
     * Membership is decided by comparing the item's stored list UUID with this list's UUID.
     */
    private boolean isItemOfThisList(ProductListItemPO productListItem)
    {
        String listUUID = ((ProductListPO)getExtensibleObject()).getUUID();
        // A null list UUID never matches, so no item counts as belonging to an unsaved list.
        return listUUID != null && listUUID.equals(productListItem.getProductListUUID());
    }

    private WishlistItemBO getWishlistItem(ProductListItemPO productListItem)
    {
        Preconditions.checkNotNull(productListItem, "Product list item is required!");

        ProductListItemPOToWishlistListItemBOMapper liMapper = new ProductListItemPOToWishlistListItemBOMapper(repository);

        return liMapper.resolve(productListItem);
    }


    // finds the item associated with specified product ref
    private ProductListItemPO getProductListItemByProductRef(ProductRef productRef)
    {
        ProductListItemPO result = null;

        // Scans all items each call, so the cost grows with the list size.
        Iterator<ProductListItemPO> productListItems = ((ProductListPO)getExtensibleObject()).getItems();
        while(productListItems.hasNext())
        {
            ProductListItemPO listItem = productListItems.next();
            if (productRef.equals(listItem.getProductRef()))
            {
                // A second line for the same product breaks the one-line-per-product rule that
                // addProductBO keeps, so it fails instead of picking one.
                if (result != null)
                {
                    throw new RuntimeException("Two wishlist items for the same product! ProductRef: " +
                        productRef + " ListItem " + ((ProductListPO)getExtensibleObject()).getUUID());
                }
                else
                {
                    result = listItem;
                }
            }
        }
        return result;
    }

}
