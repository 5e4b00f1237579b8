package com.cyrinor.component.marketing.capi.promotion.compiler;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculation;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * A CompiledPromotion represents a storable extension of a promotion. It holds a reference of the
 * PromotionCalculation. Internal information can be stored by this object. An internal status can be stored here in
 * order to implement synchronization.
 */
@SuppressWarnings("all")
public interface CompiledPromotion extends PersistentObject
{
    /**
     * Returns the class name of this CompiledPromotion.
     */
    String getClassName();

    /**
     * Returns the compiled PromotionCalculation.
     */
    PromotionCalculation getCalculation();

    /** Returns the promotion */
    Promotion getPromotion();

    /** Returns the compilation status of this promotion */
    int getStatus();

    /**
     * Sets the compilation status.
     *
     * @param status
     *            the new compilation status
     */
    void setStatus(int status);
}
