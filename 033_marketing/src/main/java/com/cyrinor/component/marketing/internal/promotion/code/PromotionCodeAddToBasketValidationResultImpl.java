package com.cyrinor.component.marketing.internal.promotion.code;

import com.cyrinor.component.marketing.capi.promotion.code.PromotionCodeAddToBasketValidationResult;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;

/**
 * Implementation of the {@link PromotionCodeAddToBasketValidationResult} interface.
 *
 */
public class PromotionCodeAddToBasketValidationResultImpl implements PromotionCodeAddToBasketValidationResult
{
    private String failureCode;
    private PromotionCodeBO promotionCodeBO;

    @Override
    public boolean isFailure()
    {
        // A result counts as failed exactly when a failure code is set; a success is signalled by
        // a null code and a set promotion code object.
        return failureCode != null;
    }


    @Override
    public String getFailureCode()
    {
        return failureCode;
    }


    /**
     * Sets the failure message key of the validation result.
     *
     * @param failureCode The failure message key.
     */
    public void setFailureCode(String failureCode)
    {
        this.failureCode = failureCode;
    }


    @Override
    public PromotionCodeBO getPromotionCodeBO()
    {
        return promotionCodeBO;
    }


    /**
     * Sets the {@link PromotionCodeBO} object of the validation result.
     *
     * @param promotionCodeBO The {@link PromotionCodeBO} object to set.
     */
    public void setPromotionCodeBO(PromotionCodeBO promotionCodeBO)
    {
        this.promotionCodeBO = promotionCodeBO;
    }

}
