/* Stand-in of the host's legacy payment interface: the provider of the payment services that the service
   framework manages, which the persistent payment configurations find their service by. */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Iterator;

public interface ManagedPaymentServiceProvider
{
    Iterator<PaymentService> getAllPaymentServices();

    Iterator<PaymentService> getAssignedPaymentServices(Domain domain);

    /** The payment service of the ID, set up with the payment service configuration of the ID in the domain. */
    PaymentService getPaymentServiceByID(String paymentServiceID, Domain configurationDomain, String configurationID);

    /** The payment service of the ID, set up with the payment service configuration of the UUID. */
    PaymentService getPaymentServiceByID(String paymentServiceID, String configurationUUID);

    PaymentService getPaymentServiceByID(String paymentServiceID);

    /** Whether the payment configuration of the UUID can be paid with (its service configuration runs). */
    Boolean isActive(String paymentConfigurationUUID);

    Iterator<PaymentConfiguration> getPaymentConfigurations(Domain domain);
}
