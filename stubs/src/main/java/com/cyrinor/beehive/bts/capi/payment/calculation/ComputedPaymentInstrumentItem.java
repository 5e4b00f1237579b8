/* Stand-in of the host's computed item of a payment: the payment instrument info it was computed for. */
package com.cyrinor.beehive.bts.capi.payment.calculation;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public interface ComputedPaymentInstrumentItem extends ComputedItem
{
    PaymentInstrumentInfo getPaymentInstrumentInfo();
}
