package com.cyrinor.component.wishlist.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Date;

/**
 * Business component representing an {@link WishlistItemBO}.
 */
public interface WishlistItemBO extends BusinessObject
{
    
    /**
     * Returns the desired target quantity of this product.  
     * 
     * @return the desired target quantity of this product for the customer.
     */
    public Quantity getDesiredQuantity();

    /**
     * Sets a new desired quantity for the product.
     * 
     * @param desiredQuantity The desired quantity to be set.
     */
    public void setDesiredQuantity(Quantity desiredQuantity);
    
    /**
     * Returns the quantity of this item already purchased.
     * 
     * @return the already purchased quantity of this product.
     */
    public Quantity getPurchasedQuantity();
    
    /**
     * sets the already purchased quantity of this product.
     */
    public void setPurchasedQuantity(Quantity purchasedQuantity);
    
    /**
     * @return true if the WishlistItem is public
     */
    public boolean isPublic();
    
    /**
     * change the public status
     */
    public void setPublic(boolean newStatus);

    
    /**
     * Returns the product of this wishlist item.
     * 
     * @return  the product of this wishlist item.
     */
    public ProductBO getProductBO();

    /**
     * Get the creation date of this wishlist item.
     * 
     * @return the date when WishlistItem was added to the whishlist
     */
    public Date getCreationDate();
    
    /**
     * 
     * @return the WishlistBO, this wishlist item belongs to
     */
    public WishlistBO getWishlistBO();
    
}
