/* Stand-in of the host's legacy payment interface: the provider of the payment services that the service
   framework manages, which the persistent payment configurations find their service by. */
package com.cyrinor.beehive.bts.capi.payment;

public interface ManagedPaymentServiceProvider
{
    /** The payment service of the ID, set up with the payment service configuration of the UUID. */
    PaymentService getPaymentServiceByID(String paymentServiceID, String configurationUUID);
}
