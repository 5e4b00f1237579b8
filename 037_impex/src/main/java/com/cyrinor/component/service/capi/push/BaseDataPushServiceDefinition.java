package com.cyrinor.component.service.capi.push;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.Collection;
import java.util.Collections;

/**
 * The definition of a kind of data push service: the service interface that its implementation type implements.
 * Its provider makes the implementation for a service configuration (by the constructor that takes the
 * configuration), whose members the object graph injects.
 *
 * @param <T> the type of the items pushed
 */
public class BaseDataPushServiceDefinition<T> implements ServiceDefinition
{
    private final Class<?> serviceInterface;
    private final Class<? extends AbstractDataPushService<T>> serviceImplType;

    public BaseDataPushServiceDefinition(Class<?> serviceInterface, Class<? extends AbstractDataPushService<T>> serviceImplType)
    {
        this.serviceInterface = serviceInterface;
        this.serviceImplType = serviceImplType;
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        // A definition offers exactly one service interface, the one it was given.
        return Collections.singletonList(serviceInterface);
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        return new ServiceProvider()
        {
            @Override
            public <A> A getServiceAdapter(Class<A> type)
            {
                // A type that the implementation type cannot be assigned to gets null, not an
                // exception.
                if (!type.isAssignableFrom(serviceImplType))
                {
                    return null;
                }
                try
                {
                    // Every call makes a new instance for this provider's configuration. A type
                    // without a public constructor taking exactly a ServiceConfigurationBO fails
                    // here.
                    A adapter = type.cast(serviceImplType.getConstructor(ServiceConfigurationBO.class).newInstance(serviceConfiguration));
                    // Members are injected only after the constructor has returned, so the
                    // constructor cannot use them yet.
                    NamingMgr.injectMembers(adapter);
                    return adapter;
                }
                catch(ReflectiveOperationException e)
                {
                    // Reflective failures, including an exception thrown by the constructor, leave
                    // as an unchecked exception naming the type.
                    throw new IllegalStateException("Cannot make the service " + serviceImplType.getName(), e);
                }
            }
        };
    }
}
