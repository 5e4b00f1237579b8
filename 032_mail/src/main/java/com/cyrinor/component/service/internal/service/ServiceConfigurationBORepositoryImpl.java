package com.cyrinor.component.service.internal.service;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.google.common.reflect.ClassPath;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The service configurations of a domain repository. A service configuration is a resource
 * services/&lt;ServiceID&gt;.properties: the class of its adapter ("adapter", made with the configuration),
 * whether it is active ("active"), the chain elements of its calls ("chain") and the settings of the
 * adapter and the chain elements; the domain's preferences and the server configuration come after them.
 */
public class ServiceConfigurationBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ServiceConfigurationBORepository
{
    private static Map<String, Properties> configurations;

    public ServiceConfigurationBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public <T> Collection<T> getServiceAdapters(Class<T> serviceType)
    {
        List<T> adapters = new ArrayList<>();
        for (Properties values : runnable(serviceType))
        {
            try
            {
                Object adapter = Class.forName(values.getProperty("adapter")).getConstructor(Configuration.class)
                                .newInstance(new Configuration(values, getDomain()));
                NamingMgr.injectMembers(adapter);
                adapters.add(serviceType.cast(adapter));
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot make the adapter of service " + values.getProperty("ServiceID"), e);
            }
        }
        return adapters;
    }

    @Override
    public Collection<ServiceConfigurationBO> getRunnableServiceConfigurationBOs(Class<?> serviceType)
    {
        List<ServiceConfigurationBO> result = new ArrayList<>();
        for (Properties values : runnable(serviceType))
        {
            result.add(new ServiceConfiguration(values.getProperty("ServiceID")));
        }
        return result;
    }

    /** The active service configurations whose adapter is of the service type. */
    private static List<Properties> runnable(Class<?> serviceType)
    {
        List<Properties> result = new ArrayList<>();
        for (Properties values : configurations().values())
        {
            try
            {
                if (Boolean.parseBoolean(values.getProperty("active"))
                                && serviceType.isAssignableFrom(Class.forName(values.getProperty("adapter"))))
                {
                    result.add(values);
                }
            }
            catch(ClassNotFoundException e)
            {
                throw new IllegalStateException("Cannot make the adapter of service " + values.getProperty("ServiceID"), e);
            }
        }
        return result;
    }

    /** A service configuration, known by its service ID. */
    private static class ServiceConfiguration implements ServiceConfigurationBO
    {
        private final String serviceID;

        ServiceConfiguration(String serviceID)
        {
            this.serviceID = serviceID;
        }

        @Override
        public String toString()
        {
            return serviceID;
        }
    }

    private static synchronized Map<String, Properties> configurations()
    {
        if (configurations == null)
        {
            configurations = new TreeMap<>();
            try
            {
                for (ClassPath.ResourceInfo r : ClassPath.from(ServiceConfigurationBORepositoryImpl.class.getClassLoader()).getResources())
                {
                    String name = r.getResourceName();
                    if (name.startsWith("services/") && name.endsWith(".properties"))
                    {
                        Properties values = new Properties();
                        try (InputStream in = r.url().openStream())
                        {
                            values.load(in);
                        }
                        String id = name.substring("services/".length(), name.length() - ".properties".length());
                        values.putIfAbsent("ServiceID", id);
                        configurations.put(id, values);
                    }
                }
            }
            catch(IOException e)
            {
                throw new IllegalStateException("Cannot read the service configurations", e);
            }
        }
        return configurations;
    }
}
