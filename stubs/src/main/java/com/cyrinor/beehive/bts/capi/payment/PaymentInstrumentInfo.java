/* Stand-in of the host's payment instrument info: how a basket is paid, kept by a user (a user's own
   instrument) or by a basket (a copy, knowing the instrument it was made from). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface PaymentInstrumentInfo extends ExtensibleObject
{
    boolean getUserNull();

    void setUserNull(boolean flag);

    String getOriginUUID();

    void setOriginUUID(String uuid);

    /** A copy of the info with a new UUID. */
    PaymentInstrumentInfo clonePaymentInstrumentInfo();
    default boolean getOriginUUIDNull()
    {
        return getOriginUUID() == null;
    }
    /** The payment service of the instrument, or null. */
    PaymentService getPaymentService();
    void setPaymentService(PaymentService paymentService);
    /** The tender balance of a stored-value instrument (e.g. a gift card): the stand-in's instruments have none. */
    default TenderBalanceResult getTenderBalance()
    {
        return null;
    }
}
