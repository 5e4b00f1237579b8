package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.component.basket.capi.extension.AddPromotionCodeResult;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;

/**
 * Default implementation of the {@link AddPromotionCodeResult} interface.
 */
public class AddPromotionCodeResultImpl implements AddPromotionCodeResult
{
    /**
     * Stays null until a promotion code business object is set; a failed add may leave it null
     * while a failure code is present.
     */
    private PromotionCodeBO promotionCodeBO;
    private String failureCode;
    
    @Override
    public PromotionCodeBO getPromotionCodeBO()
    {
        return promotionCodeBO;
    }

    @Override
    public Boolean isFailure()
    {
        // Failure is derived only from the presence of a failure code, so setting a code, even an
        // empty one, marks the result as failed.
        return failureCode != null;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }
    
    /**
     * Sets promotion code business object created during add promotion code operation.
     * @param promotionCodeBO {@link PromotionCodeBO}
     */
    public void setPromotionCodeBO(PromotionCodeBO promotionCodeBO)
    {
        this.promotionCodeBO = promotionCodeBO;
    }
    
    /**
     * Sets failure code for promotion code add operation.
     * @param failureCode failure code
     */
    public void setFailureCode(String failureCode)
    {
        this.failureCode = failureCode;
    }

}
