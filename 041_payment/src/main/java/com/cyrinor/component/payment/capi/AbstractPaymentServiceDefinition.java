package com.cyrinor.component.payment.capi;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * A generic service definition class, used as a realization of a
 * @{@link ServiceDefinition}. This implementation is provided for
 * convenience and should be used for service implementations in an overlay.
 * 
 * @deprecated Extend from AbstractServiceDefinition.java and make sure your service implements all
 *             abstract methods.
 */
@Deprecated
public abstract class AbstractPaymentServiceDefinition extends AbstractServiceDefinition
{
    /**
     * Constructor.
     * 
     * @param adapterClass
     *            the service adapter class
     */
    public AbstractPaymentServiceDefinition(Class<? extends PaymentService> adapterClass)
    {
        // Adapters are limited to PaymentService implementations at compile time.
        super(adapterClass);
    }

    /**
     * Creates a new service provider using the super implementation of
     * @{@link ServiceDefinition} delegating to this class to override the
     * default mapping behavior.
     */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO service)
    {
        // Get fall through provider
        ServiceProvider fallback = super.getServiceProvider(service);

        // Create mapping override
        return new PaymentServiceProvider(fallback);
    }

    /**
     * Realizes a service provider specialised for the payment service
     * implementation.
     */
    private class PaymentServiceProvider implements ServiceProvider
    {
        /**
         * The fallback service provider. If the non mapped implementation is
         * required, this one will be called.
         */
        private final ServiceProvider fallback;

        /**
         * Constructor.
         * 
         * @param fallback
         *            the fallback
         */
        public PaymentServiceProvider(ServiceProvider fallback)
        {
            this.fallback = fallback;
        }

        /**
         * Only PaymentService itself or one of its supertypes is served; a narrower or unrelated
         * interface throws.
         */
        @Override
        public <T> T getServiceAdapter(Class<T> serviceInterface)
        {
            // The check runs from the requested type toward PaymentService. Object.class passes,
            // but a subinterface of PaymentService is rejected.
            if (!serviceInterface.isAssignableFrom(PaymentService.class))
            {
                throw new IllegalArgumentException(
                                "Can't provide an implementation for requested interface: "
                                                + serviceInterface.getName());
            }
            // A request that passes the check goes unchanged to the wrapped provider.
            return fallback.getServiceAdapter(serviceInterface);
        }
    }

}
