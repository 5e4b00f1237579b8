package com.cyrinor.component.orderprocess.capi.payment;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentInfoBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * Extension interface defining access to the additional PaymentInstrumentInfo payment extension data.
 * 
 * @param <P> The payment transaction business object type.
 */
@Deprecated
public interface PaymentTransactionBOPaymentInstrumentInfoExtension<P extends PaymentTransactionBO> extends BusinessObjectExtension<P>
{
    /** Registry key for this extension */
    String EXTENSION_ID = "PaymentInstrumentInfo";

    /**
     * Returns the currently assigned payment instrument info.
     * 
     * @return The payment instrument info to which this payment mapping refers.
     */
    PaymentInstrumentInfoBO getPaymentInstrumentInfo();
}
