/*
 * Validates the promotion codes held in the basket's "PromotionCode" extension. A code passes if
 * it is active and accessible and is either already reserved for the basket or redeemable by the
 * basket's user, in which case it is reserved on the spot. Any other code yields a
 * "PromotionCodeInvalid" result carrying the code as parameter0. When adjustments are allowed, the
 * invalid code is also removed from the basket; otherwise a failure is recorded and the code
 * stays.
 */
package com.cyrinor.component.marketing.internal.promotion.validation.common;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Handler, which checks that the promotion codes in a {@link BasketBO} are valid
 */
@Singleton
public class BasketValidationPromotionCodeHandler implements BasketValidationHandler
{

    /**
     * {@link BasketValidationPromotionCodeHandler} handles the scope "Promotion".
     */
    @Override
    public String getScope()
    {
        return "Promotion";
    }

    /**
     * Checks that all promotion codes are valid.
     * <br/><br/>
     * Results (adjustments / failures) are added into the context
     */
    @Override
    public void invoke(BasketValidationContext context)
    {
        Collection<PromotionCodeBO> promotionCodes = getPromotionCodesInBasket(context.getBasket());

        promotionCodes.forEach(promotionCodeBO ->
        {
            if (!isPromotionCodeValid(promotionCodeBO, context))
            {
                createError(promotionCodeBO, context);
            }
        });
    }

    private boolean isPromotionCodeValid(PromotionCodeBO promotionCodeBO, BasketValidationContext context)
    {
        if (promotionCodeBO.isActive() && promotionCodeBO.isAccessible())
        {
            BasketBO basketBO = context.getBasket();
            BasketBOPromotionCodeExtension basketBOPromotionCodeExtension = basketBO
                            .getExtension("PromotionCode");
            // An existing reservation is accepted before canBeRedeemed is asked, so a reserved
            // code passes even if the user could not redeem it now.
            if (basketBOPromotionCodeExtension.isPromotionCodeReserved(promotionCodeBO))
            {
                return true;
            }
            if (promotionCodeBO.canBeRedeemed(basketBO.getUserBO()))
            {
                // Validation has a side effect here: a redeemable code is reserved, so the next
                // run takes the reserved path above.
                basketBOPromotionCodeExtension.reservePromotionCode(promotionCodeBO);
                return true;
            }
        }

        return false;
    }

    private void createError(PromotionCodeBO promotionCodeBO, BasketValidationContext context)
    {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("parameter0", promotionCodeBO.getCode());
        // Only the adjustment path changes the basket; the failure path leaves the code in place
        // for the caller to handle.
        if (context.getAllowAdjustments())
        {
            BasketBO basketBO = context.getBasket();
            BasketBOPromotionCodeExtension extension = basketBO.getExtension("PromotionCode");
            context.addAdjustment(new BasketValidationResultImpl(getScope(), null, "PromotionCodeInvalid", parameters));
            // Once removed, the code is no longer returned by getPromotionCodeBOs, so later
            // validation runs do not see it.
            extension.removePromotionCode(promotionCodeBO);
        }
        else
        {
            context.addFailure(new BasketValidationResultImpl(getScope(), "PromotionCodeInvalid", null, parameters));
        }
    }

    private Collection<PromotionCodeBO> getPromotionCodesInBasket(BasketBO basketBO)
    {
        BasketBOPromotionCodeExtension extension = basketBO.getExtension("PromotionCode");
        return extension.getPromotionCodeBOs();
    }
}
