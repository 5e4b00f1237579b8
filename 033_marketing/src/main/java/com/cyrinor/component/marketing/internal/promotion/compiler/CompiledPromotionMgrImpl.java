/*
 * Creates, looks up and removes the persisted compiled form of a promotion, delegating every step
 * to the injected factory. The promotion's UUID serves as both the stored promotionID and the
 * alternate lookup key, so a record made by create is found again by get.
 */
package com.cyrinor.component.marketing.internal.promotion.compiler;

import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotionMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import javax.inject.Inject;

public class CompiledPromotionMgrImpl implements CompiledPromotionMgr {


    @Inject
    private CompiledPromotionPOFactory factory;

    @Override
    public CompiledPromotion createCompiledPromotion(Promotion promotion) {
        // The domain overload of the factory generates a fresh UUID as primary key, stores the
        // domain's UUID, and starts the record at status 0.
        return (CompiledPromotion) this.factory.create(promotion.getDomain(), promotion.getUUID(), 0);
    }

    @Override
    public CompiledPromotion getCompiledPromotion(Promotion promotion) {
        CompiledPromotion compiledPromotion = (CompiledPromotion) this.factory
                        .getObjectByAlternateKeyObject(new CompiledPromotionPOAlternateKey(promotion
                                        .getUUID()));
        return compiledPromotion;
    }

    @Override
    public void removeCompiledPromotion(CompiledPromotion compiledPromotion) {
        // Only CompiledPromotionPO instances pass the cast; the factory removes nothing when no
        // object has that primary key.
        this.factory.remove((CompiledPromotionPOKey) ((CompiledPromotionPO) compiledPromotion)
                        .getPrimaryKey());
    }

}
