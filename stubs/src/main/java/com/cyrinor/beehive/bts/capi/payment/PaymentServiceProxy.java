/* Stand-in of the host's proxy that offers a legacy payment service under the payment service API (version 1):
   its ID and the property group of its payment parameters; it is applicable to what is paid (the legacy service
   checks a basket in the legacy pipelets) and supports none of the API's capabilities, which a legacy service
   does not implement. */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;

import java.util.ArrayList;
import java.util.Collection;

public class PaymentServiceProxy implements com.cyrinor.api.service.payment.v1.PaymentService
{
    private final PaymentService delegate;

    public PaymentServiceProxy(PaymentService delegate)
    {
        this.delegate = delegate;
    }

    public PaymentService getDelegate()
    {
        return delegate;
    }

    @Override
    public String getID()
    {
        return delegate.getID();
    }

    @Override
    public boolean isCapabilitySupported(Class<?> capability)
    {
        return false;
    }

    @Override
    public <T> T getCapability(Class<T> capability)
    {
        return null;
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        Result<ApplicabilityResult> result = new Result<>(new ApplicabilityResult());
        result.setState("Applicable");
        return result;
    }

    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext context)
    {
        Collection<Class<?>> descriptors = new ArrayList<>();
        Class<?> descriptor = delegate.getPaymentParameterDescriptor();
        if (descriptor != null)
        {
            descriptors.add(descriptor);
        }
        return descriptors;
    }

    @Override
    public String toString()
    {
        return "PaymentServiceProxy(" + delegate + ")";
    }
}
