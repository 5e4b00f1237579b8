package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.assignment.ServiceProvider;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A service definition whose adapter is one class: it offers the interfaces that the class implements, and its
 * provider makes an adapter of the class for a service configuration and the interface asked for (the class has
 * a constructor that takes both).
 */
public abstract class AbstractServiceDefinition implements ServiceDefinition
{
    private final Class<?> adapterClass;

    protected AbstractServiceDefinition(Class<?> adapterClass)
    {
        this.adapterClass = adapterClass;
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        // Only interfaces declared directly by the class and its superclasses are listed. One
        // declared twice appears twice, and a requested supertype still matches through
        // isAssignableFrom.
        Collection<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = adapterClass; c != null; c = c.getSuperclass())
        {
            for (Class<?> i : c.getInterfaces())
            {
                interfaces.add(i);
            }
        }
        return interfaces;
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        return new ServiceProvider()
        {
            @Override
            public <T> T getServiceAdapter(Class<T> serviceInterface)
            {
                // Checked before construction, so a wrong interface gives IllegalArgumentException
                // and no adapter is made.
                if (!serviceInterface.isAssignableFrom(adapterClass))
                {
                    throw new IllegalArgumentException(adapterClass.getName() + " does not implement " + serviceInterface.getName());
                }
                try
                {
                    // The adapter class needs a public constructor (ServiceConfigurationBO,
                    // Class). Without one, NoSuchMethodException ends up wrapped below, as does an
                    // exception from the constructor itself.
                    return serviceInterface.cast(adapterClass.getConstructor(ServiceConfigurationBO.class, Class.class)
                                    .newInstance(serviceConfiguration, serviceInterface));
                }
                catch(ReflectiveOperationException e)
                {
                    throw new RuntimeException("Error while creating adapter for '" + serviceConfiguration.getName() + "'.", e);
                }
            }
        };
    }
}
