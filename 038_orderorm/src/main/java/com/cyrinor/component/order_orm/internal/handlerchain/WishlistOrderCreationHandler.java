/*
 * Marks wishlist items as purchased when a new order contains line items that were added from a
 * wishlist. Each product line item names its wishlist, item and wishlist owner through custom
 * attributes. invoke resolves the owner through the current application's UserBORepository, then
 * the owner's wishlist extension, the wishlist and the item, and adds the line quantity to the
 * item's purchased quantity. A line item without a wishlist ID is skipped silently. Any later
 * missing piece is logged, marks the result FAILURE and moves on to the next line item, so one
 * broken reference does not stop the others.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.component.wishlist.capi.UserBOWishlistExtension;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import javax.inject.Inject;

/**
 * Handler that updates the wishlists if the order contains items that have been added from a wishlist that is either public and belongs to an
 * arbitrary user or that is private and belongs to the user that placed the order.
 */
@Description("Handler that updates the wishlists if the order contains items that have been added from a wishlist "
                + "that is either public and belongs to an arbitrary user or that is private and belongs to the "
                + "user that placed the order.")
public class WishlistOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * These are the custom attribute keys read from each order product line item; all three must
     * be set for a wishlist update.
     */
    private static final String WISHLIST_ID_NAME = "WishlistID";

    private static final String WISHLIST_ITEM_ID_NAME = "WishlistItemID";

    private static final String WISHLIST_OWNER_ID_NAME = "WishlistOwnerID";

    /**
     * Used for every wishlist line item to reach the UserBORepository of the current application.
     */
    @Inject
    protected CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // If preparation already failed, no wishlist is touched.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();

        for (OrderProductLineItemBO lineItemBO : orderBO.getProductLineItemBOs())
        {
            String wishlistId = lineItemBO.getCustomAttributes().getString(WISHLIST_ID_NAME);
            // A missing or empty wishlist ID means the line item did not come from a wishlist;
            // this is the normal case and does not affect the result.
            if (isNullOrEmpty(wishlistId))
            {
                continue;
            }

            String wishlistItemId = lineItemBO.getCustomAttributes().getString(WISHLIST_ITEM_ID_NAME);
            if (isNullOrEmpty(wishlistItemId))
            {
                Logger.error(this,
                             "Whislist items for order {} could not be updated: No valid item ID for found whislist {}.",
                             orderBO.getDocumentNo(), wishlistId);
                // FAILURE is never reset by later successful items, so the returned result is
                // FAILURE if any referenced wishlist item could not be updated.
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            String wishlistOwnerId = lineItemBO.getCustomAttributes().getString(WISHLIST_OWNER_ID_NAME);
            if (isNullOrEmpty(wishlistOwnerId))
            {
                Logger.error(this,
                             "Whislist items for order {} could not be updated: No valid owner ID found for whislist {}.",
                             orderBO.getDocumentNo(), wishlistId);
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            // The repository is fetched again for every wishlist line item, by the simple class
            // name of UserBORepository.
            UserBORepository userBORepository = (UserBORepository) applicationBOProvider.get()
                            .getRepository(UserBORepository.class.getSimpleName());

            // The wishlist is looked up under the owner taken from the line item's attributes, who
            // need not be the user who placed the order.
            UserBO wishlistOwnerBO = userBORepository.getUserBOByID(wishlistOwnerId);
            if (wishlistOwnerBO == null)
            {
                Logger.error(this,
                             "Whislist items for order {} could not be updated: No user found for whislist owner ID {} (wishlist {})",
                             orderBO.getDocumentNo(), wishlistOwnerId, wishlistId);
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            UserBOWishlistExtension extension = (UserBOWishlistExtension) wishlistOwnerBO.getExtension(
                            UserBOWishlistExtension.class);
            if (extension == null)
            {
                Logger.error(this, "Whislist items for order {} could not be updated: No whislist found for ID {}.",
                             orderBO.getDocumentNo(), wishlistId);
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            // The wishlist and then the item are looked up by ID; a null at either step is handled
            // like the other failures.
            WishlistBO wishlistBO = extension.getWishlistBOByID(wishlistId);
            if (wishlistBO == null)
            {
                Logger.error(this, "Whislist items for order {} could not be updated: No whislist found for ID {}.",
                             orderBO.getDocumentNo(), wishlistId);
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            WishlistItemBO wishlistItemBO = wishlistBO.getWishlistItemBOByID(wishlistItemId);
            if (wishlistItemBO == null)
            {
                Logger.error(this,
                             "Whislist items for order {} could not be updated: Item with ID {} not found in whislist {}.",
                             orderBO.getDocumentNo(), wishlistItemId, wishlistId);
                result.setResultType(HandlerResultType.FAILURE);
                continue;
            }

            Quantity lineItemQuantity = lineItemBO.getQuantity();
            Quantity wislistItemPurchasedQuantity = wishlistItemBO.getPurchasedQuantity();

            QuantityCalculator calculator = new QuantityCalculator();
            try
            {
                // The new purchased quantity is the line quantity plus what was already purchased:
                // 2 ordered on top of 3 already purchased gives 5. The log message below
                // attributes a QuantityException to differing units. Because add throws before the
                // setter runs, the purchased quantity then stays as it was.
                wishlistItemBO.setPurchasedQuantity(calculator.add(lineItemQuantity, wislistItemPurchasedQuantity));
            }
            catch (QuantityException e)
            {
                Logger.error(this,
                             "Whislist items for order {} could not be updated: Different quantity units are not allowed (wishlist {} item ID {}).",
                             orderBO.getDocumentNo(), wishlistId, wishlistItemId, e);
                result.setResultType(HandlerResultType.FAILURE);
            }

        }

        return result;
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Returns true as soon as any argument is null or an empty String. Non-String objects are only
     * checked for null, a whitespace-only String counts as present, and a call with no arguments
     * returns false.
     */
    private boolean isNullOrEmpty(Object... params)
    {
        for (Object obj : params)
        {
            if (obj == null)
            {
                return true;
            }
            else if (obj instanceof String)
            {
                if (((String) obj).isEmpty())
                {
                    return true;
                }
            }
        }

        return false;
    }
}
