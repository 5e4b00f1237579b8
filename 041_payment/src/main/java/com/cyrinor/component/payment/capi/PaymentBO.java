package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;

/**
 * Interface for a payment for the new paymentservice component implementation.
 */
public interface PaymentBO extends BusinessObject
{
    /**
     * Helper method to read the expected payment instrument object
     *
     * @return the expected PaymentInstrumentBO
     */
    default PaymentInstrumentBO getPaymentInstrumentBO()
    {
        // Delegates to the deprecated getter so that implementations only have to provide
        // getPaymentInstrument(). The generic return type of that getter is inferred here as
        // PaymentInstrumentBO, so callers of this method need no cast or type witness.
        return getPaymentInstrument();
    }

    /**
     * Helper method to read the expected payment service object
     *
     * @return the expected PaymentServiceBO
     */
    default PaymentServiceBO getPaymentServiceBO()
    {
        // Delegates to the deprecated getPaymentService(). Implementations override that method,
        // and this default returns whatever it yields, including null.
        return getPaymentService();
    }

    /**
     * Helper method to read the expected payment transaction object
     *
     * @return the expected PaymentTransactionBO
     */
    default PaymentTransactionBO getPaymentTransactionBO()
    {
        // Delegates to the deprecated generic getter, with the type bound fixed to
        // PaymentTransactionBO. Callers therefore avoid the unchecked inference the generic
        // signature allows.
        return getPaymentTransaction();
    }

    /**
     * Gets the payment instrument used for this payment.
     *
     * @return a PaymentInstrumentBO object
     * @deprecated no longer used.
     * @see #getPaymentInstrumentBO()
     */
    @Deprecated
    <T extends PaymentInstrumentBO> T getPaymentInstrument();

    /**
     * Gets the transaction associated with this payment.
     *
     * @return the active PaymentTransaction
     * @deprecated no longer supported.
     * @see #getPaymentTransactionBO()
     */
    @Deprecated
    <T extends PaymentTransactionBO> T getPaymentTransaction();

    /**
     * @return the basket that the payment pays, or null for an order's payment (see PaymentBOBasketExtension)
     */
    com.cyrinor.component.basket.capi.BasketBO getBasket();

    /**
     * @return the order that the payment pays, or null for a basket's payment (see PaymentBOOrderExtension)
     */
    com.cyrinor.component.order.capi.OrderBO getOrder();

    /**
     * Gets the payment service used for this payment.
     *
     * @return the active PaymentServiceBO
     * @deprecated
     * @see #getPaymentServiceBO()
     */
    @Deprecated
    PaymentServiceBO getPaymentService();

    /**
     * Returns the base amount for calculate payment costs. It depends on payment services implementation.
     *
     * @return base amount for payment cost calculation
     */
    Money getPaymentBaseAmount();

    /**
     * Returns the surcharge attached to the payment costs.
     *
     * @return surcharge attached to the payment cost or null
     */
    Money getPaymentCost();

    /**
     * Returns the net value of the calculated payment costs.
     *
     * @return net value of calculated payment amount
     */
    Money getPaymentCostNet();

    /**
     * Returns the gross value of the calculated payment costs.
     *
     * @return gross value of calculated payment amount
     */
    Money getPaymentCostGross();

    /**
     * Returns a list of taxes that have been applied on payment costs.
     *
     * @return a list with triples (tax class, tax basis, calculated tax)
     */
    Collection<? extends AppliedTax> getPaymentTaxes();

    /**
     * Returns the total taxes of the payment costs.
     *
     * @return total taxes of payment amount
     */
    Money getPaymentTaxesTotal();

    /**
     * Returns the surcharges of the payment costs.
     *
     * @return surcharges of payment costs
     */
    Money getPaymentSurcharges();

    /**
     * Returns the total amount of payment costs, including taxes etc.
     *
     * @return total payment costs amount
     */
    Money getPaymentTotalAmount();

    /**
     * Delete payment.
     */
    void delete();
}
