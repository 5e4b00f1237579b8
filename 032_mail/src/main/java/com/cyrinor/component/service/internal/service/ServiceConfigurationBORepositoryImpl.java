/*
 * Serves the service configurations to every domain repository from a single map, keyed by service
 * ID, that is loaded from the class path on first use. Each lookup wraps the stored properties in
 * a new business object that carries a Configuration for this repository's domain. Type queries
 * first match a named service definition's interfaces, and otherwise the adapter class. Adapters
 * are built on demand, through the definition's provider or through the adapter class's
 * constructor that takes the Configuration, and then receive injection.
 */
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
    /**
     * Static, so all domain repositories share one map; a TreeMap, so iteration is in service ID
     * order and the "by name" lookup returns the first match in that order.
     */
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
        // Every adapter is newly built on each call. runnable applies the same type test that
        // getServiceAdapter applies.
        for (Properties values : runnable(serviceType))
        {
            adapters.add(configurationBO(values).getServiceAdapter(serviceType));
        }
        return adapters;
    }

    @Override
    public ServiceConfigurationBO getServiceConfigurationBOByID(String serviceID)
    {
        // The null check comes first because a TreeMap with natural ordering throws on a null key.
        Properties values = serviceID == null ? null : configurations().get(serviceID);
        return values == null ? null : configurationBO(values);
    }

    @Override
    public ServiceConfigurationBO getServiceConfigurationBOByName(String name)
    {
        for (Properties values : configurations().values())
        {
            // ServiceID is always present because the loader puts it there, so with no "name"
            // setting the comparison uses the ID. For example, services/Mail.properties without a
            // name matches "Mail".
            if (values.getProperty("name", values.getProperty("ServiceID")).equals(name))
            {
                return configurationBO(values);
            }
        }
        return null;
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
        // A new business object is made on each lookup, so two lookups of one ID give equal data
        // but distinct objects.
        return new ServiceConfiguration(values, new Configuration(values, getDomain()), definitions, getContext());
    }

    /** The active service configurations whose adapter, or the service definition that they name, is of the
        service type. */
    private List<Properties> runnable(Class<?> serviceType)
    {
        List<Properties> result = new ArrayList<>();
        for (Properties values : configurations().values())
        {
            // Boolean.parseBoolean counts only "true", in any letter case; a missing "active"
            // setting means inactive.
            if (Boolean.parseBoolean(values.getProperty("active")) && isOfType(values, serviceType))
            {
                result.add(values);
            }
        }
        return result;
    }

    @Override
    public Collection<ServiceConfigurationBO> getServiceConfigurationBOs(Class<?> serviceType)
    {
        List<ServiceConfigurationBO> result = new ArrayList<>();
        for (Properties values : configurations().values())
        {
            if (isOfType(values, serviceType))
            {
                result.add(configurationBO(values));
            }
        }
        return result;
    }

    /** Whether the adapter of the configuration, or the service definition that it names, is of the type. */
    private boolean isOfType(Properties values, Class<?> serviceType)
    {
        try
        {
            // A definition that the configuration names takes precedence; only when none is bound
            // under that name is the "adapter" class loaded.
            ServiceDefinition definition = definitions.get(values.getProperty("definition", ""));
            return definition != null
                            ? definition.getServiceInterfaces().stream().anyMatch(serviceType::isAssignableFrom)
                            : serviceType.isAssignableFrom(Class.forName(values.getProperty("adapter")));
        }
        catch(ClassNotFoundException e)
        {
            // The checked exception becomes an unchecked one, so the public query methods need no
            // throws clause.
            throw new IllegalStateException("Cannot make the adapter of service " + values.getProperty("ServiceID"), e);
        }
    }

    /** A service configuration, known by its service ID; its name is its setting "name", else its ID. */
    private static class ServiceConfiguration extends AbstractBusinessObject implements ServiceConfigurationBO
    {
        private final Properties values;
        private final Configuration configuration;
        private final Map<String, ServiceDefinition> definitions;

        ServiceConfiguration(Properties values, Configuration configuration, Map<String, ServiceDefinition> definitions,
                        BusinessObjectContext context)
        {
            // The business object ID is the ServiceID setting, which can differ from the map key
            // when the file sets its own ServiceID.
            super(values.getProperty("ServiceID"), context);
            this.values = values;
            this.configuration = configuration;
            this.definitions = definitions;
        }

        @Override
        public Configuration getConfiguration()
        {
            return configuration;
        }

        @Override
        public String getName()
        {
            return values.getProperty("name", getID());
        }

        @Override
        public boolean isRunnable()
        {
            return Boolean.parseBoolean(values.getProperty("active"));
        }

        @Override
        public ServiceDefinition getServiceDefinition()
        {
            return definitions.get(values.getProperty("definition", ""));
        }

        /** Made by the provider of the service definition, else as the adapter's class by its constructor that
            takes the configuration. */
        @Override
        public <T> T getServiceAdapter(Class<T> serviceType)
        {
            Object adapter;
            ServiceDefinition definition = getServiceDefinition();
            try
            {
                if (definition != null)
                {
                    // A service type that the definition does not offer gives null, where the
                    // provider itself would throw IllegalArgumentException.
                    if (definition.getServiceInterfaces().stream().noneMatch(serviceType::isAssignableFrom))
                    {
                        return null;
                    }
                    adapter = definition.getServiceProvider(this).getServiceAdapter(serviceType);
                }
                else
                {
                    Class<?> adapterClass = Class.forName(values.getProperty("adapter"));
                    if (!serviceType.isAssignableFrom(adapterClass))
                    {
                        return null;
                    }
                    // This path needs a public constructor that takes Configuration; a
                    // definition's provider, such as AbstractServiceDefinition's, uses its own
                    // constructor shape.
                    adapter = adapterClass.getConstructor(Configuration.class).newInstance(configuration);
                }
            }
            catch(ReflectiveOperationException e)
            {
                // Covers a missing class, a missing constructor and a constructor that throws.
                throw new IllegalStateException("Cannot make the adapter of service " + getID(), e);
            }
            // Injection happens only after construction, so an adapter's @Inject fields, such as
            // the chain manager of MultiOperationAdapter, are unset inside its constructor.
            NamingMgr.injectMembers(adapter);
            return serviceType.cast(adapter);
        }

        /** The listeners (also those of its extensions) are told first; then the configuration is gone. */
        @Override
        public void delete()
        {
            createExtensions();
            getListeners().forEach(l -> l.objectDeleting(this));
            // Listeners run before the removal, so they can still look the configuration up by ID;
            // the shared map loses it for every domain, and it is not reloaded because the map is
            // loaded only once.
            configurations().remove(getID());
            super.delete();
        }

        @Override
        public String toString()
        {
            return getID();
        }
    }

    /**
     * Synchronized so the class path is scanned only once even when first called from several
     * threads; later calls return the same map.
     */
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
                        // Strips the prefix and the suffix: "services/Mail.properties", 24
                        // characters, gives substring(9, 13), which is "Mail".
                        String id = name.substring("services/".length(), name.length() - ".properties".length());
                        // putIfAbsent keeps a ServiceID that the file sets itself; the map key
                        // still comes from the file name.
                        values.putIfAbsent("ServiceID", id);
                        // When two resources have the same name, the one read later replaces the
                        // earlier one.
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
