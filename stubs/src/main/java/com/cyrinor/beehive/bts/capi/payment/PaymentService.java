/* Stand-in of the host's legacy payment service interface, which the payment services of the service framework
   are offered under (PaymentServiceProxy): its ID, capabilities and configuration. */
package com.cyrinor.beehive.bts.capi.payment;

public interface PaymentService
{
    String getID();

    PaymentServiceCapabilities getCapabilities();

    PaymentServiceConfiguration getConfiguration() throws IllegalStateException;

    void setConfiguration(PaymentServiceConfiguration configuration) throws IllegalStateException;

    /** The property group interface of the service's payment parameters, none by default. */
    default Class<?> getPaymentParameterDescriptor()
    {
        return null;
    }
}
