/*
 * Contract for generated promotion calculation classes, each applying one promotion through its
 * application context.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.compiler;

import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionApplicationContext;

public interface PromotionCalculation
{
    public void applyPromotion(PromotionApplicationContext applicationContext);
}
