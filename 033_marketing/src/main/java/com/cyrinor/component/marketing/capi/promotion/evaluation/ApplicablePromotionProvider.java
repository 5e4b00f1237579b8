/*
 * Declares one operation that takes a product, candidate promotions, an evaluation date, a
 * quantity and a currency mnemonic, and returns a promotion collection.
 */
package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;
import java.util.Date;

public interface ApplicablePromotionProvider
{
    Collection<PromotionBO> evaluatePromotionForProductDetail(PromotionProduct promotionProduct,
                    Collection<PromotionBO> promotions, Date evaluationDate, Integer quantity, String currencyMnemonic);
}
