package com.cyrinor.component.orderprocess.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Extension for the user business object that implements the {@link PaymentInstrumentBORepository}.
 *
 */
public interface UserBOPaymentInstrumentExtension
    extends BusinessObjectExtension<UserBO>, PaymentInstrumentBORepository
{
    /**
     * The ID of the extension
     */
    String EXTENSION_ID = "PaymentInstrument";

    /**
     * Return the default payment instrument.
     * 
     * @return the default payment instrument
     */
    PaymentInstrumentBO getDefaultPaymentInstrumentBO();

    /**
     * Sets the default payment instrument.
     * 
     * @param paymentInstrumentBO the default payment instrument.
     */
    void setDefaultPaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO);

}
