package com.cyrinor.component.orderprocess.internal.handlers;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.Collection;

import javax.inject.Singleton;

/**
 * This validation handler checks that the basket total is completely covered by payments. Furthermore, a basket with
 * (basket) total value equal to zero is treated as ineligible if one of its payments is not applicable or restricted.
 *
 * This handler is deliberately not invoked if the basket is flagged with invalid calculation.
 */
@Singleton
public class BasketAmountCoveredValidationHandler implements BasketValidationHandler
{

    @Override
    public String getScope()
    {
        return "Payment";
    }

    /**
     * Checks that the basket total is completely covered by payments.
     * 
     * @param context the validation context, holding the current basket and the configuration for the validation.
     */
    @Override
    public void invoke(BasketValidationContext context)
    {
        // Failures are reported through the context, and nothing is thrown for a coverage
        // mismatch.
        BasketBO basketBO = context.getBasket();

        // Don't validate coverage of baskets where calculation is invalid
        if (Boolean.TRUE.toString().equals(basketBO.isCalculationInvalid()))
        {
            return;
        }

        // Low precision is used so that rounding noise in the totals does not cause coverage
        // failures.
        MoneyCalculator mc = MoneyCalculator.createLowPrecisionCalculator();
        try
        {
            Money basketAmount = basketBO.getGrandTotalGross();
            BasketBOPaymentExtension<?> basketBOPaymentExtension = basketBO.getExtension(BasketBOPaymentExtension.class);
            if (basketBOPaymentExtension == null)
            {
                throw new MissingExtensionException("Extension for BasketBO with ID 'Payment' is missing.");
            }

            // The covered amount is read before the zero check because it is normalized below in
            // either case.
            Money coveredAmount = basketBOPaymentExtension.getPaymentTotalAmountCovered();

            // Important: Ensure "Money.NOT_AVAILABLE" is transformed to a real amount with the specified currency
            // of the basket's grand total. If there are no payments at all, the (covered) amount equals zero.
            if (coveredAmount.getCurrencyMnemonic().equals(Money.NOT_AVAILABLE.getCurrencyMnemonic()))
            {
                coveredAmount = Money.getZeroMoney(basketAmount.getCurrencyMnemonic());
            }

            // A basket with zero amount is treated as ineligible if it has a payment that is not applicable.
            if (mc.isZero(basketAmount))
            {
                Collection<PaymentBO> paymentBOs = basketBOPaymentExtension.getPaymentBOs();
                if (paymentBOs.isEmpty())
                {
                    return;
                }

                // Only the first not-applicable or restricted payment is reported, so at most one
                // failure is added.
                for (PaymentBO paymentBO : paymentBOs)
                {
                    Result<ApplicabilityResult> eligibility =
                                    paymentBO.getPaymentServiceBO().getApplicability(basketBO);
                    if ("NotApplicable".equals(eligibility.getState())
                                    || "Restricted".equals(eligibility.getState()))
                    {
                        context.addFailure(
                                        new BasketValidationResultImpl(this.getScope(), "PaymentNotApplicable", null));
                        break;
                    }
                }
                // Returning here skips the coverage comparison, so a zero basket with leftover
                // covered amount is never reported as too much covered.
                return;
            }

            // Exact equality passes; for example, a total of 10.00 with 12.00 covered fails as too
            // much, and 8.00 covered fails as not covered.
            if (mc.isGreaterThan(coveredAmount, basketAmount))
            {
                context.addFailure(new BasketValidationResultImpl(this.getScope(), "TooMuchCovered", null));
            }
            else if (mc.isLessThan(coveredAmount, basketAmount))
            {
                context.addFailure(new BasketValidationResultImpl(this.getScope(), "BasketNotCovered", null));
            }
        }
        catch (CurrencyException ex)
        {
            throw new RuntimeException("Error during money calculation in 'BasketCoveredValidationHandler'.", ex);
        }
    }

}
