package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.component.promotion.capi.PromotionCodeBO;

/**
 * Outcome of adding one promotion code. The failure code is documented as null unless isFailure()
 * is TRUE. isFailure() returns a Boolean object, so compare it with Boolean.TRUE rather than
 * unboxing.
 */
public interface AddPromotionCodeResult
{
    /**
     * @return the promotion code
     */
    PromotionCodeBO getPromotionCodeBO();

    /**
     * Returns the failure status of this result. If the return value is FALSE the AddPromotionCode was
     * successful.
     * 
     * @return success/fail flag
     */
    Boolean isFailure();

    /**
     * Returns the failure code if the AddPromotionCode call was not successful, null otherwise. If isFailure returns
     * TRUE, this call can be used to determine error reason.
     * 
     * @return error code identifying reason for failure of add to basket call
     */
    String getFailureCode();

}
