/* Stand-in of the host's basket: a line item container of a user, of a type, with payment instrument
   infos and a submit date. */
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;

import java.util.Date;
import java.util.Iterator;

public interface Basket extends LineItemCtnr
{
    int getType();

    Date getSubmitDate();

    void setSubmitDate(Date date);

    Iterator<PaymentInstrumentInfo> createPaymentInstrumentInfoIterator();

    void addToPaymentInstrumentInfo(PaymentInstrumentInfo info);

    void removeFromPaymentInstrumentInfo(PaymentInstrumentInfo info);
}
