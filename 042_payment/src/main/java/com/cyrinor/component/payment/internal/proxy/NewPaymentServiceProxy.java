package com.cyrinor.component.payment.internal.proxy;

import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;

import java.util.Iterator;

/**
 * Offers a payment service of the payment API (version 1) under the legacy interface
 * {@link com.cyrinor.beehive.bts.capi.payment.PaymentService}: its ID, whether it may redirect for the
 * authorization (its capability {@link RedirectAfterCheckout}), the property group of its payment parameters, and
 * the payment service configuration it is set up with.
 */
public class NewPaymentServiceProxy implements com.cyrinor.beehive.bts.capi.payment.PaymentService
{
    /**
     * The delegate is fixed; the configuration is set later, possibly more than once.
     */
    private final PaymentService delegate;

    private PaymentServiceConfiguration configuration;

    public NewPaymentServiceProxy(PaymentService delegate)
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
    public PaymentServiceCapabilities getCapabilities()
    {
        // Only the redirect flag is carried over, and the delegate is asked again on each call.
        return new PaymentServiceCapabilities(delegate.isCapabilitySupported(RedirectAfterCheckout.class));
    }

    /**
     * @throws IllegalStateException if no configuration is set yet
     */
    @Override
    public PaymentServiceConfiguration getConfiguration()
    {
        // Reading before setConfiguration fails at once instead of passing null on.
        if (configuration == null)
        {
            throw new IllegalStateException("No configuration set for payment service '" + getID() + "'.");
        }
        return configuration;
    }

    @Override
    public void setConfiguration(PaymentServiceConfiguration configuration)
    {
        // Null is accepted, after which getConfiguration throws again.
        this.configuration = configuration;
    }

    @Override
    public Class<?> getPaymentParameterDescriptor()
    {
        // The legacy interface holds one descriptor: the first the delegate gives for a newly made
        // context, or null when there is none.
        Iterator<Class<?>> descriptors = delegate.getPaymentParameterDescriptors(new PaymentContextDelegate()).iterator();
        return descriptors.hasNext() ? descriptors.next() : null;
    }

    @Override
    public String toString()
    {
        return "NewPaymentServiceProxy(" + delegate + ")";
    }
}
