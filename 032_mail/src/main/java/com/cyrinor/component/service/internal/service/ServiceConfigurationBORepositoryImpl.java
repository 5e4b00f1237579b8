package com.cyrinor.component.service.internal.service;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.google.common.reflect.ClassPath;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * The service configurations of a domain repository. A service configuration is a resource
 * services/&lt;ServiceID&gt;.properties: the class of its adapter ("adapter", made with the configuration) or the
 * name of its service definition ("definition", bound by a part's naming module, which gives the adapters),
 * whether it is active ("active"), the chain elements of its calls ("chain") and the settings of the
 * adapter and the chain elements; the domain's preferences and the server configuration come after them.
 */
public class ServiceConfigurationBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ServiceConfigurationBORepository
{
    private static Map<String, Properties> configurations;

    @Inject
    private Map<String, ServiceDefinition> definitions;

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
            Object adapter;
            if (values.getProperty("definition") != null)
            {
                adapter = definitions.get(values.getProperty("definition")).getServiceProvider(configurationBO(values))
                                .getServiceAdapter(serviceType);
            }
            else
            {
                try
                {
                    adapter = Class.forName(values.getProperty("adapter")).getConstructor(Configuration.class)
                                    .newInstance(new Configuration(values, getDomain()));
                }
                catch(ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Cannot make the adapter of service " + values.getProperty("ServiceID"), e);
                }
            }
            NamingMgr.injectMembers(adapter);
            adapters.add(serviceType.cast(adapter));
        }
        return adapters;
    }

    @Override
    public Collection<ServiceConfigurationBO> getRunnableServiceConfigurationBOs(Class<?> serviceType)
    {
        List<ServiceConfigurationBO> result = new ArrayList<>();
        for (Properties values : runnable(serviceType))
        {
            result.add(configurationBO(values));
        }
        return result;
    }

    private ServiceConfigurationBO configurationBO(Properties values)
    {
        return new ServiceConfiguration(values.getProperty("ServiceID"), new Configuration(values, getDomain()), getContext());
    }

    /** The active service configurations whose adapter, or the service definition that they name, is of the
        service type. */
    private List<Properties> runnable(Class<?> serviceType)
    {
        List<Properties> result = new ArrayList<>();
        for (Properties values : configurations().values())
        {
            try
            {
                ServiceDefinition definition = definitions.get(values.getProperty("definition", ""));
                if (Boolean.parseBoolean(values.getProperty("active")) && (definition != null
                                ? definition.getServiceInterfaces().stream().anyMatch(serviceType::isAssignableFrom)
                                : serviceType.isAssignableFrom(Class.forName(values.getProperty("adapter")))))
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
    private static class ServiceConfiguration extends AbstractBusinessObject implements ServiceConfigurationBO
    {
        private final Configuration configuration;

        ServiceConfiguration(String serviceID, Configuration configuration, BusinessObjectContext context)
        {
            super(serviceID, context);
            this.configuration = configuration;
        }

        @Override
        public Configuration getConfiguration()
        {
            return configuration;
        }

        @Override
        public String toString()
        {
            return getID();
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
