package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;

/**
 * Read-only values of the last calculation of a line item container (a basket or an order): what each of its
 * payments (by their payment instrument info) covers and costs.
 */
public interface LineItemCtnrCalculationResultView
{
    /** The amount of the container that the payment covers, before its own costs. */
    Money getPaymentBaseAmount(PaymentInstrumentInfo paymentInstrumentInfo);

    /** The cost of the payment, in the container's price display (net or gross). */
    Money getPaymentCost(PaymentInstrumentInfo paymentInstrumentInfo);

    /**
     * The cost of the payment without its taxes.
     */
    Money getPaymentNetCost(PaymentInstrumentInfo paymentInstrumentInfo);

    Money getPaymentGrossCost(PaymentInstrumentInfo paymentInstrumentInfo);

    /**
     * The taxes on the cost of the payment; empty if there are none.
     */
    Collection<? extends AppliedTax> getPaymentTaxes(PaymentInstrumentInfo paymentInstrumentInfo);

    /**
     * The sum of the taxes that getPaymentTaxes gives.
     */
    Money getPaymentTaxesTotal(PaymentInstrumentInfo paymentInstrumentInfo);

    /**
     * The surcharges of the payment, as one amount.
     */
    Money getPaymentSurcharges(PaymentInstrumentInfo paymentInstrumentInfo);

    /** The amount that the payment pays: its base amount and its cost. */
    Money getPaymentTotalAmount(PaymentInstrumentInfo paymentInstrumentInfo);
}
