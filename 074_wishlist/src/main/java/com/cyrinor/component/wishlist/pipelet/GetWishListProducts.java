/*
 * Collects the product of each item of a wishlist, in the order the wishlist returns its items,
 * and puts an iterator over them under Products. The optional IncludeDuplicates flag decides
 * whether a product that appears in several items is listed once or every time. Only an explicit
 * false removes repeats; a missing flag or true keeps them all.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The pipelet GetWishListProducts reads a wishlist business object from the
 * pipeline and returns all products of this wishlist.
 */
public class GetWishListProducts extends Pipelet
{
    
    public static final String DN_WISHLIST_BO = "WishlistBO"; //$NON-NLS-1$
    public static final String DN_PRODUCTS = "Products"; //$NON-NLS-1$
    public static final String DN_INCLUDE_DUPLICATES = "IncludeDuplicates"; //$NON-NLS-1$
    public static final String DN_DOMAIN = "Domain"; //$NON-NLS-1$

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        WishlistBO wishlistBO = aPipelineDictionary.getRequired(DN_WISHLIST_BO);
        // add products to a list instead of a HashSet to preserve sorting
        Boolean includeDuplicates = aPipelineDictionary.getOptional(DN_INCLUDE_DUPLICATES);
        List<ProductBO> products = new ArrayList<>();
        Collection<? extends WishlistItemBO> wishlistItemBOs = wishlistBO.getWishlistItemBOs();
        for (WishlistItemBO wishlistItemBO : wishlistItemBOs)
        {
            ProductBO productBO = wishlistItemBO.getProductBO();
            // Null and true both take the else branch. Example: items for products A, B, A give A,
            // B when the flag is false, and A, B, A otherwise.
            if ((null != includeDuplicates && !includeDuplicates.booleanValue()))
            {
                // contains compares with the products' equals and scans the whole list built so
                // far.
                if (!products.contains(productBO))
                {
                    products.add(productBO);
                }
            }
            else
            {
                products.add(productBO);
            }
        }
        // An iterator is published rather than the list, so a consumer can walk it only once.
        aPipelineDictionary.put(DN_PRODUCTS, products.iterator());

        return PIPELET_NEXT;
    }
}
