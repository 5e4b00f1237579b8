package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Collection;
import java.util.List;

/**
 * OrderBOPaymentExtension provides an interface for a specific {@link OrderBO} extension, which
 * represents the previously 'incomplete basket' after finished checkout transaction.
 * 
 */
public interface OrderBOPaymentExtension<T extends OrderBO> extends BusinessObjectExtension<T>,
                PaymentBORepository
{
    /**
     * The identifier under which this extension can get registered. References this base business concept
     * 'payment'.
     */
    String EXTENSION_ID = "Payment";

    /**
     * Gives a list of all payment instruments, which are involved on order level.
     * 
     * @deprecated User payment extension instead.
     * @return list of payment instruments.
     */
    @Deprecated
    Collection<? extends PaymentBO> getPayments();

    /**
     * Creates a new payment instrument and appends it to the payments list.
     * 
     * @deprecated User payment extension instead.
     * @param paymentInstrument the paymentInstrument this new payment is based on.
     * @return the new created payment instrument on order level.
     */
    @Deprecated
    <T extends PaymentBO> T createPayment(final PaymentInstrumentBO paymentInstrument);

    /**
     * Removes the given payment from the payments list.
     * 
     * @deprecated User payment extension instead.
     * @param payment the payment to remove.
     */
    @Deprecated
    void removePayment(PaymentBO payment);

    // delegated methods from basket ---------------------------------------------------------------------

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any).
     * 
     * @return Net price Price
     */
    Money getPaymentCostsTotal();

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any). The
     * value is net price, please call it cautiously.
     * 
     * @see #getPaymentCostsTotal()
     * @return Net price Price
     */
    Money getPaymentCostsTotalNet();

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any). The
     * value is gross price, please call it cautiously.
     * 
     * @see #getPaymentCostsTotal()
     * @return Gross price Price
     */
    Money getPaymentCostsTotalGross();

    /**
     * Return taxes for paying all costs with all payments.
     * 
     * @return Taxes
     */
    Money getPaymentTaxesTotal();
    
    /**
     * Return detailed taxes for paying all costs with all payments.
     * 
     * @return Taxes
     */
    List<? extends AppliedTax> getPaymentTaxes();

    /**
     * Return the payment surcharge for paying all costs with all payments.
     * 
     * @return Surcharges
     */
    Money getPaymentSurchargesTotal();

    /**
     * Return the amount, which is already paid for with all selected payments.
     * 
     * @return Gross price Price
     */
    Money getPaymentTotalAmountCovered();
}
