/*
 * Applies an optional new name and an optional visibility flag from the pipeline dictionary to a
 * required wishlist. Each value is written only when it is supplied, so a caller can change one
 * without resetting the other. The pipelet always continues with the next step.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.wishlist.capi.WishlistBO;

/**
 * Updates the name and visibility of a wishlist from the pipeline values.
 */
public class UpdateWishlistBO extends Pipelet
{

    /**
     * wishlist BO
     */
    public static final String DN_WISHLIST_BO = "WishlistBO";

    /**
     * wishlist name
     */
    public static final String DN_WISHLIST_NAME = "WishlistName";

    /**
     * wishlist visibility
     */
    public static final String DN_PUBLIC = "Public";

    /**
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        final WishlistBO wishlistBO = (WishlistBO) dict.getRequired(DN_WISHLIST_BO);

        final String wishlistName = (String) dict.getOptional(DN_WISHLIST_NAME);
        final Boolean isPublic = (Boolean) dict.getOptional(DN_PUBLIC);

        // An empty name counts as missing, so a blank input keeps the current name: "" leaves it
        // unchanged, while "Gifts" renames the wishlist.
        if ((wishlistName != null) && !wishlistName.isEmpty())
        {
            wishlistBO.setName(wishlistName);
        }

        // A missing Public entry leaves visibility as it is, while an explicit false is still
        // applied.
        if (isPublic != null)
        {
            wishlistBO.setPublic(isPublic);
        }
        return PIPELET_NEXT;
    }

}
