/*
 * Moves part or all of a wishlist item's desired quantity, together with a matching share of its
 * purchased quantity, from a source wishlist into a target wishlist. It adds the product to the
 * target and raises the target item's purchased quantity by the moved share. It then shrinks the
 * source item, or removes it when nothing desired remains. A quantity that is not positive, or a
 * rejected first subtraction, ends on the error exit before either wishlist changes.
 */
package com.cyrinor.component.wishlist.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * The Class MoveWishlistItemBO.
 */
public class MoveWishlistItemBO extends Pipelet
{
    
    public static final String DN_SOURCE_WISHLIST_ITEM_BO = "SourceWishlistItemBO"; //$NON-NLS-1$
    public static final String DN_TARGET_WISHLIST_BO = "TargetWishlistBO"; //$NON-NLS-1$
    public static final String DN_QUANTITY = "Quantity"; //$NON-NLS-1$
    public static final String DN_SOURCE_WISHLIST_BO = "SourceWishlistBO"; //$NON-NLS-1$

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        WishlistBO sourceWishlistBO = dict.getRequired( DN_SOURCE_WISHLIST_BO );
        WishlistItemBO sourceWishlistItemBO = dict.getRequired(DN_SOURCE_WISHLIST_ITEM_BO);
        WishlistBO targetWishlistBO = dict.getRequired( DN_TARGET_WISHLIST_BO );
        Quantity quantityToMove = dict.getRequired(DN_QUANTITY);
        if (!quantityToMove.isPositive())
        {
            return PIPELET_ERROR;
        }
        // This is checked before the product is added, because afterwards the target would always
        // contain it. The result decides whether the public flag is copied.
        boolean isProductInTargetWishlist = isProductInWishlist(targetWishlistBO, sourceWishlistItemBO.getProductBO());
        QuantityCalculator calculator = new QuantityCalculator();
        Quantity quantityLeft, purchasedQuantityLeft, purchasedQuantityToMove;
        try
        {
            quantityLeft = calculator.subtract(sourceWishlistItemBO.getDesiredQuantity(), quantityToMove);
        }
        catch (QuantityException e)
        {
            return PIPELET_ERROR;
        }

        try
        {
            // At most the moved amount of purchased quantity moves along. Example with desired 5
            // and purchased 3: moving 2 gives 2 - 3 < 0, so 2 purchased move and 1 stays; moving 4
            // moves all 3 and leaves zero.
            if (calculator.subtract(quantityToMove, sourceWishlistItemBO.getPurchasedQuantity()).isNegative())
            {
                purchasedQuantityToMove = quantityToMove;
                purchasedQuantityLeft = calculator.subtract(sourceWishlistItemBO.getPurchasedQuantity(), quantityToMove);
            }
            else
            {
                purchasedQuantityToMove = sourceWishlistItemBO.getPurchasedQuantity();
                purchasedQuantityLeft = Quantity.getZeroQuantity(quantityToMove.getUnit());
            }

            WishlistItemBO targetWishlistItemBO = targetWishlistBO.addProductBO(sourceWishlistItemBO.getProductBO(), quantityToMove);
            // if product is already in target wishlist: set (normal) addition mode.
            // otherwise: set the value from source.
            // In both cases we achieve the correct behavior of addProductBO.
            Quantity targetPurchasedQuantity = calculator.add(purchasedQuantityToMove, targetWishlistItemBO.getPurchasedQuantity());
            targetWishlistItemBO.setPurchasedQuantity(targetPurchasedQuantity);
            // A product that is new to the target inherits the source item's public flag. An
            // existing target item keeps its own flag.
            if (!isProductInTargetWishlist)
            {
                targetWishlistItemBO.setPublic(sourceWishlistItemBO.isPublic());
            }
        }
        catch (QuantityException e)
        {
            // this must not happen
            throw new RuntimeException(e);
        }
        // Zero or less means everything desired was moved, for example moving 5 or 7 of a desired
        // 5. The source item is then removed rather than kept with a quantity that is not
        // positive.
        if (quantityLeft.isZero() || quantityLeft.isNegative())
        {
            sourceWishlistBO.removeWishlistItemBO(sourceWishlistItemBO);
        }
        else
        {
            // The source keeps the remainders computed above. For example, moving 2 of 5 with 3
            // purchased leaves desired 3 and purchased 1.
            sourceWishlistItemBO.setPurchasedQuantity(purchasedQuantityLeft);
            sourceWishlistItemBO.setDesiredQuantity(quantityLeft);
        }
        return PIPELET_NEXT;
    }

    /**
     * Checks if is product in wishlist.
     *
     * @param wishlistBO the wishlist bo
     * @param productBO the product bo
     * @return true, if is product in wishlist
     */
    private boolean isProductInWishlist(WishlistBO wishlistBO, ProductBO productBO)
    {
        for (WishlistItemBO item : wishlistBO.getWishlistItemBOs())
        {
            // Items are matched on equal product references rather than on the product objects
            // themselves.
            if (item.getProductBO().getProductRef().equals(productBO.getProductRef()))
            {
                return true;
            }
        }
        return false;
    }

}
