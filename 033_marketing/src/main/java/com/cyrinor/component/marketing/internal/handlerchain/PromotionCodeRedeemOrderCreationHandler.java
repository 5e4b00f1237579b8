/*
 * Redeems the promotion codes assigned to a newly created order. Each code is redeemed through the
 * order's promotion code extension, together with the basket's ID. If the shared preparation step
 * fails, the handler returns at once; otherwise it returns the prepared result without changing
 * its type.
 */
package com.cyrinor.component.marketing.internal.handlerchain;

import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.extension.OrderBOPromotionCodeExtension;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Collection;

/**
 * This handler redeems the promotion codes after the actual order creation and removes the reservation either for the
 * single or for the promotion code group.
 * 
 */
@Description("This handler redeems the promotion codes after the actual order creation and removes the reservation either for the single or for the promotion code group.")
public class PromotionCodeRedeemOrderCreationHandler implements Handler<OrderCreationContext>
{
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        // On a failed preparation no code is redeemed.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        OrderBOAppliedRebateExtension<?> orderBOAppliedRebateExtension =
                        (OrderBOAppliedRebateExtension<?>) orderBO.getExtension(OrderBOAppliedRebateExtension.class);
        // Codes are taken from the applied rebate extension, while redemption goes through a
        // different extension.
        Collection<String> promotionCodes = orderBOAppliedRebateExtension.getAssignedPromoCodes();
        // The basket ID is read before the empty check, so the basket must be present even when
        // the order has no codes.
        String basketUUID = context.getBasket().getID();
        // With no codes, the promotion code extension is never fetched.
        if (!promotionCodes.isEmpty())
        {
            OrderBOPromotionCodeExtension<?> orderBOPromotionCodeExtension =
                            (OrderBOPromotionCodeExtension<?>) orderBO.getExtension(OrderBOPromotionCodeExtension.class);

            // Each entry is redeemed separately with the same basket ID, so a code that appears
            // twice is redeemed twice.
            promotionCodes.forEach(promotionCode -> orderBOPromotionCodeExtension.redeem(promotionCode, basketUUID));
        }
        return result;
    }

    public boolean isTransactional()
    {
        return true;
    }
}
