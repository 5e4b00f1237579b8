/* Stand-in of the host's computed item of a payment, keeping its payment instrument info. */
package com.cyrinor.beehive.bts.capi.payment.calculation;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;

public class ComputedPaymentInstrumentItemImpl extends ComputedItemImpl implements ComputedPaymentInstrumentItem
{
    private PaymentInstrumentInfo paymentInstrumentInfo;

    public ComputedPaymentInstrumentItemImpl(String group, String id)
    {
        super(group, id);
    }

    @Override
    public PaymentInstrumentInfo getPaymentInstrumentInfo()
    {
        return paymentInstrumentInfo;
    }

    public void setPaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        this.paymentInstrumentInfo = paymentInstrumentInfo;
    }
}
