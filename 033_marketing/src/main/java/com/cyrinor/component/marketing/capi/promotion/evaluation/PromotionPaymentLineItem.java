package com.cyrinor.component.marketing.capi.promotion.evaluation;

/**
 * Interface for payment promotion line item.
 */
public interface PromotionPaymentLineItem
{
    /**
     * Returns the payment method of the payment method promotion line item
     */
    String getMethod();

    /**
     * Sets the payment method of the payment method promotion line item
     * @param method Payment method.
     */
    void setMethod(String method);
}
