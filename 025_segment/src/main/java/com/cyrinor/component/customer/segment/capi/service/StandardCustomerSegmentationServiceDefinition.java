/*
 * Plugs the segmentation service into the service framework: the extension class is set by name,
 * the definition reports the single interface it serves, and its provider builds a new service
 * object over the given configuration each time an adapter is requested.
 */
package com.cyrinor.component.customer.segment.capi.service;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * This service uses {@link ServiceConfigurationBOCustomerSegmentExtension}s to retrieve the customer segments of an
 * application.
 *
 */
public class StandardCustomerSegmentationServiceDefinition implements ServiceDefinition
{
    private Class<? extends ServiceConfigurationBOCustomerSegmentExtension> extensionClass;

    @Override
    public final Collection<Class<?>> getServiceInterfaces()
    {
        Collection<Class<?>> interfaces = new ArrayList<>();
        interfaces.add(CustomerSegmentationService.class);
        return interfaces;
    }

    @Override
    public final ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        return new ServiceProvider()
        {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getServiceAdapter(Class<T> serviceInterface)
            {
                // Accepts the segmentation service interface itself or a subtype of it; any other
                // interface is rejected with an IllegalArgumentException.
                if (!CustomerSegmentationService.class.isAssignableFrom(serviceInterface))
                {
                    throw new IllegalArgumentException(CustomerSegmentationService.class.getName()
                                    .concat(" does not support ").concat(serviceInterface.getName()).concat("."));
                }
                try
                {
                    // extensionClass is read when the adapter is requested, so setExtensionClass
                    // must have run first; otherwise the service constructor rejects the null
                    // class.
                    return (T)new StandardCustomerSegmentationService(serviceConfiguration, extensionClass);
                }
                catch (ConfigurationException e)
                {
                    // The checked ConfigurationException is wrapped because getServiceAdapter
                    // declares no checked exceptions.
                    throw new RuntimeException(
                                    "Error while creating adapter for '" + serviceConfiguration.getName() + "'.", e);
                }
            }
        };
    }

    /**
     * Resolves the class by name and stores it only if it is a segment extension type; an unknown
     * name or a class of another type throws IllegalArgumentException and leaves the previous
     * value in place.
     */
    public void setExtensionClass(String extensionClassName)
    {
        Objects.requireNonNull(extensionClassName, "The segment extension class must not be null.");
        try
        {
            Class<?> extensionClass = Class.forName(extensionClassName);
            if (!ServiceConfigurationBOCustomerSegmentExtension.class.isAssignableFrom(extensionClass))
            {
                throw new IllegalArgumentException("'" + extensionClassName + "' must extend '"
                                + ServiceConfigurationBOCustomerSegmentExtension.class.getName() + "'.");
            }
            this.extensionClass = (Class<? extends ServiceConfigurationBOCustomerSegmentExtension>)extensionClass;
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException("'" + extensionClassName + "' was not found.", e);
        }
    }
}
