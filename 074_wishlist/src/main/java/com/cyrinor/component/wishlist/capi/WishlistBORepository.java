package com.cyrinor.component.wishlist.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * This is the {@link BusinessObjectRepository} for the Wishlist.
 * The Wishlist represents {@link WishlistItemBO} businessobjects of the same CustomerBO.
 * 
 */
public interface WishlistBORepository extends BusinessObjectRepository
{
    
    /**
     * Returns all the wishlists of the current CustomerBO.
     * @return all the wishlists of the current CustomerBO.
     */
    public Collection<WishlistBO> getAllWishlistBOs();
    
    /**
     * @return all public WishlistBOs of the current CustomerBO.
     */
    public Collection<WishlistBO> getPublicWishlistBOs();
    
    /**
     * Returns the WishlistBO with the specified id.
     * @param wishlistBOId id of the WishlistBO that will be returned
     * @return the WishlistBO with the specified id
     * @pre     wishlistBOId != null
     */
    public WishlistBO getWishlistBOByID(String wishlistBOId);
    
    /**
     * Creates a new empty wishlist of the current CustomerBO with the given name
     * @param name the name of the new wishlist
     * @return the new wishlist
     */
    public WishlistBO createWishlistBO( String name );
    
    /**
     * Deletes a wishlist with the specified id.
     * @param wishlistBOId The id of the WishlistBO.
     * @pre wishlistBOId != null
     */
    public void deleteWishlistBO(String wishlistBOId);

    /**
     * Delete the wishlist represented by this WishlistBO.
     * @param wishlistBO  the wishlist that should be deleted
     * @pre wishlistBO != null
     */
    public void deleteWishlistBO(WishlistBO wishlistBO);
    
    /**
     * Sets the given wishlist as preferred wishlist
     * @param preferredWishlist
     */
    public void setPreferredWishlistBO(WishlistBO preferredWishlist);
    
    /**
     * 
     * @return WishlistBO that represents the preferred wishlist
     */
    public WishlistBO getPreferredWishlistBO();
    
    /**
     * 
     * @param limit
     * @return a collection of WishlistItemBO with a latest desired quantity
     */
    Collection<WishlistItemBO> getLatestWishlistItemBOs( int limit );

    /**
     * 
     * @return status of the "use preferred wishlist" checkbox
     */
    Boolean getUsePreferredWishlist();

    /**
     * set the state of the "use preferred wishlist" checkbox
     * @param usePreferredWishlist
     */
    void setUsePreferredWishlist( Boolean usePreferredWishlist );

}
