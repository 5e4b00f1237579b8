/*
 * Validates a basket's payments under scope "Payment". It fails with "PaymentMissing" when the
 * basket has no payment extension or no payments. Otherwise it asks each payment's service whether
 * it applies to this basket. Each "NotApplicable" or "Restricted" result adds a
 * "PaymentNotApplicable" failure. When adjustments are allowed, an adjustment is also recorded and
 * that payment is deleted from the basket.
 */
package com.cyrinor.component.orderprocess.internal.handlers;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

import javax.inject.Singleton;

/**
 * This basket validation checks if there is a payment applied to the shopping cart and whether the applied payments
 * are applicable.
 */
@Singleton
public class PaymentValidationHandler implements BasketValidationHandler
{

    @Override
    public String getScope()
    {
        return "Payment";
    }

    /**
     * Validates if there is payment applied to the shopping cart.
     * 
     * @param context the validation context holding the basket.
     */
    @Override
    public void invoke(BasketValidationContext context)
    {
        BasketBO basket = context.getBasket();
        // The extension is used as a raw type, so getPaymentBOs is iterated without a generic
        // element type.
        BasketBOPaymentExtension paymentExtension = basket.getExtension(BasketBOPaymentExtension.class);

        // The null check comes first so that getPaymentBOs is never called on a missing extension.
        if (paymentExtension == null || paymentExtension.getPaymentBOs().isEmpty())
        {
            context.addFailure(new BasketValidationResultImpl(this.getScope(), "PaymentMissing", null));
        }
        else
        {
            for (PaymentBO payment : paymentExtension.getPaymentBOs())
            {
                PaymentServiceBO paymentServiceBO = payment.getPaymentServiceBO();
                // Applicability is judged against the whole basket, so changes to the basket can
                // change the state returned.
                Result<ApplicabilityResult> eligibility = paymentServiceBO.getApplicability(basket);
                if ("NotApplicable".equals(eligibility.getState())
                                || "Restricted".equals(eligibility.getState()))
                {
                    // The adjustment result places the code in the third constructor argument,
                    // while the failure places it in the second.
                    if (context.getAllowAdjustments())
                    {
                        context.addAdjustment(
                                        new BasketValidationResultImpl(this.getScope(), null, "PaymentNotApplicable"));
                        paymentExtension.deletePaymentBO(payment);
                    }
                    // The failure is added even after the payment is deleted. For example, two
                    // restricted payments give two failures, plus two adjustments when adjustments
                    // are allowed.
                    context.addFailure(new BasketValidationResultImpl(this.getScope(), "PaymentNotApplicable", null));
                }
            }
        }
    }
}
