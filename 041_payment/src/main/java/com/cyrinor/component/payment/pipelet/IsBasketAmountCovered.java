/*
 * Decision node that checks whether the payments in a basket pay its gross grand total, returning
 * the `yes` or `no` output object as the transition. It reads the covered amount from the basket's
 * payment extension and turns an unavailable amount into zero in the basket's currency. A
 * zero-total basket is judged on whether each payment's service still applies to the basket, not
 * on amounts. Otherwise the covered and total amounts are compared with a low-precision
 * `MoneyCalculator`, and any `CurrencyException` along the way becomes a
 * `PipeletExecutionException`.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.Collection;

/**
 * If the payment instruments cover the total amount of the basket the 'yes' transition is followed, otherwise the
 * 'no' transition is followed.
 * The 'no' transition has a 'NotCoveredAmount' attribute containing the amount that is not covered by the payments.
 */
@PipelineNode(
                attributes = {
                              @Attribute(name = "NodeType", value = "Decision"),
                              @Attribute(name = "Group", value = "Payment")
                })
public class IsBasketAmountCovered
{
    // Output object handed back as the 'yes' transition when the basket counts as covered.
    @PipelineNodeOutput
    Yes yes;

    // Output object handed back as the 'no' transition; the uncovered amount is set on it first
    // only when the payments fall short of a non-zero total.
    @PipelineNodeOutput
    No  no;

    @PipelineNodeInput(name = "Input")
    public Object execute(Input input) throws Exception
    {
        BasketBO basketBO = input.getBasketBO();

        // Low-precision calculator used for all the zero, greater-than, less-than and subtract
        // steps below.
        MoneyCalculator mc = MoneyCalculator.createLowPrecisionCalculator();

        try
        {
            Money notCoveredAmount;
            // The gross grand total is the amount the payments must match.
            Money basketAmount = basketBO.getGrandTotalGross();

            // Get coverage amount from payments contained in basket
            BasketBOPaymentExtension<?> basketBOPaymentExtension =
                            basketBO.getExtension(BasketBOPaymentExtension.class);

            // Without the payment extension no covered amount can be read, so the node fails
            // instead of guessing a transition.
            if (basketBOPaymentExtension == null)
            {
                throw new MissingExtensionException(
                                "Extension for BasketBO with ID '"
                                                                + "Payment"
                                                                + "' is missing.");
            }


            Money coveredAmount = basketBOPaymentExtension.getPaymentTotalAmountCovered();
            // The covered amount is tested by currency mnemonic against `Money.NOT_AVAILABLE`.
            if (coveredAmount.getCurrencyMnemonic().equals(Money.NOT_AVAILABLE.getCurrencyMnemonic()))
            {
                // Zero money in the basket's currency keeps the comparisons below between amounts
                // of one currency.
                coveredAmount = Money.getZeroMoney(basketAmount.getCurrencyMnemonic());
            }

            // With a zero total, any covered amount would pass the amount checks, so each
            // payment's service is checked for applicability instead.
            if (mc.isZero(basketAmount))
            {
                // Basket total amount is zero, but every payment's service must still be applicable
                Collection<PaymentBO> paymentBOs = basketBOPaymentExtension.getPaymentBOs();

                // An empty payment collection skips the loop and leads to 'yes'.
                for (PaymentBO paymentBO: paymentBOs)
                {
                    Result<ApplicabilityResult> eligibility = paymentBO.getPaymentServiceBO().getApplicability(basketBO);

                    // A payment whose service is "NotApplicable" or "Restricted" for the basket
                    // stops the loop; no not-covered amount is set on this path.
                    if ("NotApplicable"
                                    .equals(eligibility.getState())
                        || "Restricted"
                                        .equals(eligibility.getState()))
                    {
                        return no;
                    }
                }
                
                // Every payment's service passed the applicability check.
                return yes;
            }

            // Paying more than the total is treated as a calculation error, not as covered.
            if (mc.isGreaterThan(coveredAmount, basketAmount))
            {
                throw new PipeletExecutionException("Major error during money calculation in '"
                                                + IsBasketAmountCovered.class.getSimpleName()
                                                + "' pipeline node: Covered amount is greater than the basket total amount.");
            }
            else if (mc.isLessThan(coveredAmount, basketAmount))
            {
                // Example: a total of 100.00 with 60.00 covered gives 40.00 not covered.
                notCoveredAmount = mc.subtract(basketAmount, coveredAmount);
                no.setNotCoveredAmount(notCoveredAmount);
                return no;
            }
            else
            {
                // Covered amount equals the total exactly.
                return yes;
            }
        }
        catch (CurrencyException ex)
        {
            // Wraps the currency error with the node's class name and keeps the cause.
            throw new PipeletExecutionException("Error during money calculation in '"
                            + IsBasketAmountCovered.class.getSimpleName() + "' pipeline node.", ex);
        }
    }

    /**
     * Interface for the input parameters.
     */
    interface Input
    {
        /**
         * The basket whose total and payments are evaluated.
         */
        BasketBO getBasketBO();
    }

    /**
     * Interface for the yes return transition.
     */
    interface Yes
    {
    }

    /**
     * Interface for the no return transition including a set method for NotCovered amount.
     */
    interface No
    {
        /**
         * Called only when the covered amount is below a non-zero basket total.
         */
        void setNotCoveredAmount(Money notCoveredAmount);
    }
}
