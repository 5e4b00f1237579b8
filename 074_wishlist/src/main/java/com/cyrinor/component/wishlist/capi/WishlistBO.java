package com.cyrinor.component.wishlist.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;

/**
 * Representation of a collection of {@link WishlistItemBO}s.
 */
public interface WishlistBO extends BusinessObject
{
    /**
     * deletes this wishlist
     */
    public void delete();
    
    /**
     * @return the wishlist name
     */
    public String getName();
    
    /**
     * @param newName A new wishlist name
     */
    public void setName( String newName );

    /**
     * Returns a collection of all WishlistItemBOs that are part of this Wishlist.
     * 
     * @return  collection of all WishlistItemBOs that are part of this Wishlist.
     */
    public Collection<? extends WishlistItemBO> getWishlistItemBOs();
    
    /**
     * @return the number of all WishlistItemBOs that are part of this Wishlist.
     */
    public int getWishlistItemBOsCount();
        
    /**
     * Returns a collection of all public WishlistItemBOs that are part of this Wishlist.
     * 
     * @return  collection of all public WishlistItemBOs that are part of this Wishlist.
     */
    public Collection<? extends WishlistItemBO> getPublicWishlistItemBOs();
    
    /**
     * Returns a specific WishlistItemBO
     * 
     * @param  wishlistItemID    the ID of the WishlistItemBO
     * @return WishlistItemBO   the WishlistItemBO with the given ID, 
     *                          or <tt>null</tt> if no WishlistItemBO was found.
     */
    public WishlistItemBO getWishlistItemBOByID(String wishlistItemID);
    
    /**
     * checks if the Wishlist is public
     * @return true if public
     */
    public boolean isPublic();
    
    /**
     * sets the public status of the Wishlist
     */
    public void setPublic( boolean newStatus);
    
    /**
     * Adds a new {@link WishlistItemBO} with the given specification to this {@link WishlistBO}.
     * 
     * @param product           the new product.
     * @param desiredQuantity   the desired quantity of product for the new {@link WishlistItemBO}.
     * @return the new occurred WishlistItemBO. 
     * @pre product != null && desiredQuantity != null
     * @post Containes( WishlistItemBO )
     */
    public WishlistItemBO addProductBO(ProductBO product, Quantity desiredQuantity);

     /**
      * Removes the given {@link WishlistItemBO} from this wishlist.
      * 
      * @param wishlistItemBO   the wishlist item that should be deleted from this wishlist.
      * @pre wishlistItemBO != null && Contains(wishlistItemBO)
      * @post !Contains(wishlistItemBO)
      */
    public void removeWishlistItemBO(WishlistItemBO wishlistItemBO);

    
    /**
     * Mark the wishlist as shared
     * @param sharingId the sharing id
     */
    public String share( String sharingId );

    /**
     * Removes sharing of the wishlist
     * @param sharingId
     * @return true, if the sharingId was found
     */
    public boolean cancelSharing( String sharingId );

    /**
     * Removes all sharing entries
     */
    public void cancelSharing();

    /**
     * @param SharingId 
     * @return true if the wishlist is shared
     */
    public boolean isShared( String SharingId );

    /**
     * @return true, if there is any sharing entry
     */
    public boolean isShared();

    /**
     * 
     * @return the time, when this wishlist was modified
     */
    public Date getLastModifiedDate();

    /**
     * @return the time, when this wishlist was created
     */
    public Date getCreationDate();

    /**
     * @return the UserBO that owns this wishlist
     */
    public UserBO getUserBO();
}
