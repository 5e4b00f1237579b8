/*
 * Business object extension, registered under the LimitedTender ID, through which a payment
 * service reports an instrument's tender balance.
 */
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;

public interface PaymentServiceBOLimitedTenderExtension<P extends PaymentServiceBO> extends BusinessObjectExtension<P>
{
    /**
     * String constant for the LimitedTender extension ID
     */
    String EXTENSION_ID = "LimitedTender";

    /**
     * Returns the balance as Money.
     */
    public Money determineTenderBalance(PaymentInstrumentBO paymentInstrument);
}
