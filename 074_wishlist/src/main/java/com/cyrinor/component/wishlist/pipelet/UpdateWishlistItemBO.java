/*
 * Copies whichever of visibility, desired quantity and purchased quantity are present in the
 * pipeline dictionary onto a required wishlist item. Values that are absent are left untouched,
 * and the pipelet always continues with the next step.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * The Class UpdateWishlistItemBO.
 */
public class UpdateWishlistItemBO extends Pipelet
{

    /** The Constant DN_WISHLIST_ITEM_BO. */
    public static final String DN_WISHLIST_ITEM_BO = "WishlistItemBO";

    /** The Constant DN_PUBLIC. */
    public static final String DN_PUBLIC = "Public";

    /** The Constant DN_DESIRED_QUANTITY. */
    public static final String DN_DESIRED_QUANTITY = "DesiredQuantity";

    /** The Constant DN_PURCHASED_QUANTITY. */
    public static final String DN_PURCHASED_QUANTITY = "PurchasedQuantity";

    @Override
    public int execute(PipelineDictionary dict)
    {
        final Boolean isPublic = (Boolean) dict.getOptional(DN_PUBLIC);
        final Quantity desiredQuantity = (Quantity) dict.getOptional(DN_DESIRED_QUANTITY);
        final Quantity purchasedQuantity = (Quantity) dict.getOptional(DN_PURCHASED_QUANTITY);
        // All four dictionary lookups happen before any setter is called, so the item is only
        // modified after every value has been read.
        final WishlistItemBO wishlistItem = (WishlistItemBO) dict.getRequired(DN_WISHLIST_ITEM_BO);

        if (isPublic != null)
        {
            wishlistItem.setPublic(isPublic);
        }
        // Purchased quantity is set before desired quantity, and this code does not compare the
        // two. For example, a desired quantity of 2 and a purchased quantity of 5 are both passed
        // on as given.
        if (purchasedQuantity != null)
        {
            wishlistItem.setPurchasedQuantity(purchasedQuantity);
        }
        if (desiredQuantity != null)
        {
            wishlistItem.setDesiredQuantity(desiredQuantity);
        }

        return PIPELET_NEXT;
    }

}
