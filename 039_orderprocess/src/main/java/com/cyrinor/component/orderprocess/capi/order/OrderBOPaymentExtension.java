package com.cyrinor.component.orderprocess.capi.order;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;

/**
 * BO extension of {@link OrderBO} which defines an additional binding to {@link OrderBO}, to allow using the
 * {@link OrderBOPaymentExtension} with all order-like business object types.
 *
 * @param <O> the business object type of the order-like document
 */
public interface OrderBOPaymentExtension<O extends OrderBO> extends com.cyrinor.component.payment.capi.OrderBOPaymentExtension<O>
{
    /**
     * Every member here is deprecated and re-declared from the parent order payment extension, so
     * callers should use the parent interface; each pair of ...ByID and ...BOByID variants takes
     * the same argument.
     */
    @Deprecated
    int getPaymentInstrumentInfoBOCount();
    @Deprecated
    Collection<PaymentInstrumentInfoBO> getPaymentInstrumentInfoBOs();
    @Deprecated
    void removePayment(PaymentInstrumentInfoBO paymentInstrumentInfoBO);
    @Deprecated
    Collection<PaymentTransactionBO> getPaymentTransactionBOs();
    @Deprecated
    Collection<PaymentTransactionBO> getPaymentTransactions();
    @Deprecated
    PaymentTransactionBO getPaymentTransactionByID(String paymentTransactionID);
    @Deprecated
    PaymentTransactionBO getPaymentTransactionBOByID(String paymentTransactionID);
    @Deprecated
    Collection<PaymentTransactionBO> getPaymentTransactionsByService(String serviceID);
    @Deprecated
    Collection<PaymentTransactionBO> getPaymentTransactionBOsByServiceID(String serviceID);
}
