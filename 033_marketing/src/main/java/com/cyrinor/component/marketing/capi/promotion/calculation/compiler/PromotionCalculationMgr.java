package com.cyrinor.component.marketing.capi.promotion.calculation.compiler;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionApplicationContext;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * The promotion calculation manager is responsible for loading the dynamically created promotion calculation.
 * 
 */
public interface PromotionCalculationMgr extends Manager
{
    /**
     * The name used for publishing the service in the beehive registry on startup.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr";

    /**
     * Returns the promotion calculation class.
     * 
     * @param promotion
     *            promotion the promotion calculation class is searched for
     * 
     * @return instance of promotion calculation, null if no promotion calculation class could be found
     */
    public PromotionCalculation compilePromotion(Promotion promotion);

    /**
     * Resolves the Promotion from the given promotion id.
     * 
     * @param promotionID
     *            the promotion id of the promotion to be evaluated.
     * 
     * @return the Promotion object from the PromotionRepository for the given promotionID.
     */
    public Promotion resolvePromotionFromID(String promotionID);
    
    /**
     * Applies the calculation rule for the given PromotionApplicationContext onto the sales document.
     * 
     * @param promotionApplicationContext
     *            the context data needed to apply the promotion
     */
    public void applyPromotion(PromotionApplicationContext promotionApplicationContext);
}
