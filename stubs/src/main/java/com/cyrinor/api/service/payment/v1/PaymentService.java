/* Stand-in of the host's payment service API (version 1), as the payment services of the parts offer it: its ID,
   its capabilities (capability interfaces such as Authorize, which a service supports or not), its applicability
   to what is paid and the property group interfaces of its payment parameters. */
package com.cyrinor.api.service.payment.v1;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;

import java.util.Collection;

public interface PaymentService
{
    String getID();

    /** Whether the service supports the capability. */
    boolean isCapabilitySupported(Class<?> capability);

    /** The service's implementation of the capability, null if it does not support it. */
    <T> T getCapability(Class<T> capability);

    /** Whether the service can pay the payable: the state "Applicable", "NotApplicable" or "Restricted". */
    Result<ApplicabilityResult> getApplicability(Payable payable);

    /** The property group interfaces of the payment parameters that the service takes in the context. */
    Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext context);
}
