/*
 * Validates one basket product line item by collecting the promotions behind its applied rebates
 * and reporting each one that is inactive or not accessible. Each such promotion produces one
 * "PromotionInvalid" result with the promotion's display name in the current locale as parameter0.
 * The result is recorded as an adjustment when the context allows adjustments and as a failure
 * otherwise.
 */
package com.cyrinor.component.marketing.internal.promotion.validation.common;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationContext;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationHandler;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOAppliedRebateExtension;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Handler, that checks validity of products and their promotions.
 */
@Singleton
public class BasketValidationPLIPromotionHandler implements BasketProductLineItemValidationHandler
{
    @Inject
    private CurrentLocaleProvider localeProvider;

    /**
     * handles the scope {@code Promotion}.
     */
    public String getScope()
    {
        return "Promotion";
    }

    /**
     * Walks the rebates applied to the line item through its applied-rebate extension and keeps
     * the promotion of each rebate. Rebates without a promotion are dropped, and a promotion
     * behind two rebates appears twice, so it is reported twice.
     */
    private Collection<PromotionBO> getPromotionBOsFromProductLineItemBO(BasketProductLineItemBO basketProductLineItemBO)
    {
        BasketProductLineItemBOAppliedRebateExtension<BasketProductLineItemBO> extension = basketProductLineItemBO
                        .getExtension(BasketProductLineItemBOAppliedRebateExtension.class);

        Collection<PromotionBO> promotionBOs = new ArrayList<>();

        for (AppliedRebateBO appliedRebateBO : extension.getAppliedRebates())
        {
            PromotionBO promotionBO = appliedRebateBO.getRebateBO().getPromotionBO();
            if (promotionBO != null)
            {
                promotionBOs.add(promotionBO);
            }
        }

        return promotionBOs;
    }

    /**
     * Checks results of {@link AppliedRebateBO} entries of the product line item in {@code context}
     * and appends adjustments for all invalid promotions or creates failures.
     */
    public void invoke(BasketProductLineItemValidationContext context)
    {
        for (PromotionBO promotionBO : getPromotionBOsFromProductLineItemBO(context.getProductLineItem()))
        {
            // A promotion fails if either flag is false; only promotions that are both active and
            // accessible pass without a result.
            if (!promotionBO.isActive() || !promotionBO.isAccessible())
            {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("parameter0", promotionBO.getDisplayName(localeProvider.getCurrentLocale()));
                // The two branches pass the message key in different positions: third for an
                // adjustment, second for a failure.
                if (context.getAllowAdjustments())
                {
                    context.addAdjustment(new BasketValidationResultImpl(getScope(), null, "PromotionInvalid", parameters));
                }
                else
                {
                    context.addFailure(new BasketValidationResultImpl(getScope(), "PromotionInvalid", null, parameters));
                }
            }
        }
    }
}
