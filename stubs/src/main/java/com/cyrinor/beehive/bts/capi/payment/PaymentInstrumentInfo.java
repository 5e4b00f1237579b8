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

    /** Makes the line item container (a basket) the owner of the info. */
    void setLineItemCtnr(com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr lineItemCtnr);

    /** A copy of the info with a new UUID. */
    PaymentInstrumentInfo clonePaymentInstrumentInfo();
}
