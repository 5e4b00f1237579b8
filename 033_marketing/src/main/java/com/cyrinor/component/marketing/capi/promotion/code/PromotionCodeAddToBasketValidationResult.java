package com.cyrinor.component.marketing.capi.promotion.code;

import com.cyrinor.component.promotion.capi.PromotionCodeBO;

/**
 * This object is the result of validating a promotion code prior to adding it to a basket.
 */
public interface PromotionCodeAddToBasketValidationResult
{
    /** Getter for success or failure of the validation. */
    boolean isFailure();

    /**
     * Getter for get the failure code of the validation. The values for E-Business failure codes bases on constants
     * defined internally in the E-Business domain.
     */
    String getFailureCode();

    /**
     * Getter for the promotion code business object.
     * 
     * @return The promotion code API object if a promotion code was found under the given code, {@code null} otherwise.
     */
    PromotionCodeBO getPromotionCodeBO();
}
