/*
 * Adds a product to a wishlist in the quantity read from the dictionary, then publishes the
 * resulting item under WishlistItemBO. A quantity that is not positive ends on the error exit
 * before the product or wishlist is read, so the wishlist stays unchanged.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * Adds a product with a positive quantity to a wishlist.
 */
public class AddProductToWishlistBO extends Pipelet
{
    
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    public static final String DN_PRODUCT_BO = "ProductBO"; //$NON-NLS-1$
    public static final String DN_QUANTITY = "Quantity"; //$NON-NLS-1$
    public static final String DN_WISHLIST_ITEM_BO = "WishlistItemBO"; //$NON-NLS-1$

    @Override
    public int execute(PipelineDictionary dict)
    {
        Quantity quantity = dict.getRequired(DN_QUANTITY);
        // The quantity is checked first so that an invalid amount never reaches the wishlist.
        if (!quantity.isPositive())
        {
            return PIPELET_ERROR;
        }
        ProductBO productBO = dict.getRequired(DN_PRODUCT_BO);
        WishlistBO wishlistBO = dict.getRequired(DN_WISHLIST_BO);
        // The wishlist implementation decides how an existing entry for the product is treated.
        // Whatever item it returns is published.
        WishlistItemBO wishlistItem = wishlistBO.addProductBO(productBO, quantity);
        dict.put(DN_WISHLIST_ITEM_BO, wishlistItem);
        return PIPELET_NEXT;
    }

}
