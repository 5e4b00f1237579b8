package com.cyrinor.component.marketing.capi.promotion.compiler;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Factory and manager for CompiledPromotion objects.
 */
@SuppressWarnings("all")
public interface CompiledPromotionMgr extends Manager
{
    /**
     * Registry key under which this manager is looked up. The string names a different package
     * than this interface's own, so it has to be kept as it stands; changing it breaks every
     * lookup that uses the constant.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.bc_marketing.capi.promotion.CompiledPromotionMgr";

    /**
     * Factory method: Creates a new CompiledPromotion for the given promotion and saves it.
     * 
     * @param promotion
     *            promotion, must not be {@code null}
     * @return CompiledPromotion
     */
    CompiledPromotion createCompiledPromotion(Promotion promotion);

    /**
     * Returns a CompiledPromotion from the given promotion or {@code null} if the CompiledPromotion does not exist.
     * 
     * @param promotion
     *            promotion, must not be {@code null}
     * @return CompiledPromotion
     */
    CompiledPromotion getCompiledPromotion(Promotion promotion);

    /**
     * Removes the CompiledPromotion from the web store.
     * 
     * @param compiledPromotion
     *            compiledPromotion to remove, must not be {@code null}
     */
    void removeCompiledPromotion(CompiledPromotion compiledPromotion);
}
