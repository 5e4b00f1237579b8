package com.cyrinor.component.orderprocess.capi.basket;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;

import java.util.Collection;

/**
 * BO extension of {@link BasketBO} with an additional binding to {@link BasketBO}, to allow using the
 * {@link BasketBOPaymentExtension} with all basket-like business objects.
 *
 * @param <B> the business object type of the basket-like document
 */
@Deprecated
public interface BasketBOPaymentExtension<B extends BasketBO> extends com.cyrinor.component.payment.capi.BasketBOPaymentExtension<B>
{
    /**
     * Deprecated members re-declared here stay callable through this deprecated subtype; the
     * non-deprecated ones remain part of the parent contract.
     */
    @Deprecated
    int getPaymentInstrumentInfoBOCount();
    Collection<PaymentInstrumentInfoBO> getPaymentInstrumentInfoBOs();
    @Deprecated
    Collection<? extends PaymentBO> getPayments();
    /**
     * Creates the business-object view for a given payment instrument info;
     * getPaymentInstrumentInfo only looks one up.
     */
    PaymentInstrumentInfoBO createPaymentInstrumentInfoBO(PaymentInstrumentInfo paymentInstrumentInfoPO);
    @Deprecated
    PaymentInstrumentInfoBO getPaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrumentInfoPO);
    @Deprecated
    <T extends PaymentBO> T createPayment(PaymentInstrumentBO paymentInstrumentBO);
    /**
     * Two removePayment overloads exist; only the one taking a PaymentInstrumentInfoBO is not
     * deprecated.
     */
    void removePayment(PaymentInstrumentInfoBO paymentInstrumentInfoBO);
    @Deprecated
    void removePayment(PaymentBO paymentBO);
}
