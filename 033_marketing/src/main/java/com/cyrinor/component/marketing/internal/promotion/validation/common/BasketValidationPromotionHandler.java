/*
 * Validates the promotions behind the rebates applied to a whole basket, covering both basket
 * value rebates and basket shipping rebates. Every promotion that is inactive or not accessible
 * produces a "PromotionInvalid" result with its display name as parameter0. The result is added as
 * an adjustment when the context allows adjustments and as a failure otherwise; nothing is removed
 * from the basket.
 */
package com.cyrinor.component.marketing.internal.promotion.validation.common;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.extension.BasketBOAppliedRebateExtension;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Handler, that checks validity of the promotions applied to basket values and basket shipping.
 */
@Singleton
public class BasketValidationPromotionHandler implements BasketValidationHandler
{

    @Inject
    private CurrentLocaleProvider localeProvider;

    /**
     * handles the scope {@code Promotion}.
     */
    @Override
    public String getScope()
    {
        return "Promotion";
    }

    /**
     * Checks results of {@link AppliedRebateBO} entries of the {@link BasketBO} in {@code context}
     * and appends adjustments for all invalid promotions or creates failures.
     */
    @Override
    public void invoke(BasketValidationContext context)
    {
        // The locale is fetched once per invocation and reused for every display name.
        LocaleInformation localeInformation = localeProvider.getCurrentLocale();

        // Value rebate promotions are checked first, then shipping ones. A promotion that appears
        // in both lists, or behind several rebates, is reported once for each occurrence.
        getPromotionBOsFromBasketBO(context.getBasket()).forEach(promotionBO ->
        {
            boolean isActive = promotionBO.isActive();
            boolean isAccessible = promotionBO.isAccessible();
            if (!isActive || !isAccessible)
            {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("parameter0", promotionBO.getDisplayName(localeInformation));
                // The message key goes in the third constructor argument for an adjustment and in
                // the second for a failure.
                if (context.getAllowAdjustments())
                {
                    context.addAdjustment(new BasketValidationResultImpl(getScope(), null, "PromotionInvalid", parameters));
                }
                else
                {
                    context.addFailure(new BasketValidationResultImpl(getScope(), "PromotionInvalid", null, parameters));
                }
            }
        });
    }

    /**
     * Gathers promotions from the applied-rebate extension by appending the value rebate list and
     * then the shipping rebate list. Rebates whose rebate has no promotion are skipped, and
     * duplicates are kept.
     */
    private Collection<PromotionBO> getPromotionBOsFromBasketBO(BasketBO basketBO)
    {
        BasketBOAppliedRebateExtension<BasketBO> extension = basketBO.getExtension(BasketBOAppliedRebateExtension.class);
        Collection<PromotionBO> promotionBOs = new ArrayList<>();

        extension.getAppliedBasketValueRebates().forEach(appliedRebateBO ->
        {
            PromotionBO promotionBO = appliedRebateBO.getRebateBO().getPromotionBO();
            if (appliedRebateBO.getRebateBO().getPromotionBO() != null)
            {
                promotionBOs.add(promotionBO);
            }
        });

        extension.getAppliedBasketShippingRebates().forEach(appliedRebateBO ->
        {
            PromotionBO promotionBO = appliedRebateBO.getRebateBO().getPromotionBO();
            if (appliedRebateBO.getRebateBO().getPromotionBO() != null)
            {
                promotionBOs.add(promotionBO);
            }
        });

        return promotionBOs;
    }
}
