/* Stand-in of the host's payment service manager: the legacy payment service of an ID, set up with the payment
   service configuration of a UUID, as the managed payment service provider gives it. */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import javax.inject.Singleton;

@Singleton
public class PaymentServiceMgr
{
    public PaymentService getPaymentServiceByID(String paymentServiceID, String configurationUUID)
    {
        return NamingMgr.getManager(ManagedPaymentServiceProvider.class).getPaymentServiceByID(paymentServiceID, configurationUUID);
    }
}
