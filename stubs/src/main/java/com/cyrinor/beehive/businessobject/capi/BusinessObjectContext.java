/* Stand-in of the host's business object context: one an application context; holds the engine, the
   extension factories of the application type, the object graph, the configuration, variables and the
   cache of business object instances. */
package com.cyrinor.beehive.businessobject.capi;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectExtensionFactories;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessObjectContext
{
    private final BusinessObjectEngine engine;
    private final BusinessObjectExtensionFactories extensionFactories;
    private final ObjectGraph objectGraph;
    private final Configuration configuration;
    private final Map<String, Object> variables;
    private final Map<Object, Object> cache = new ConcurrentHashMap<>();

    public BusinessObjectContext(BusinessObjectEngine engine, BusinessObjectExtensionFactories extensionFactories,
                    ObjectGraph objectGraph, Configuration configuration, Map<String, Object> variables)
    {
        this.engine = engine;
        this.extensionFactories = extensionFactories;
        this.objectGraph = objectGraph;
        this.configuration = configuration;
        this.variables = variables;
    }

    public BusinessObjectEngine getEngine()
    {
        return engine;
    }

    public ObjectGraph getObjectGraph()
    {
        return objectGraph;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    @SuppressWarnings("unchecked")
    public <T> T getVariable(String name)
    {
        return (T)variables.get(name);
    }

    public <T> T getCachedInstance(Object key, Class<T> type)
    {
        Object cached = cache.get(key);
        return type.isInstance(cached) ? type.cast(cached) : null;
    }

    public void setCachedInstance(Object key, Object instance)
    {
        cache.put(key, instance);
    }

    public void removeCachedInstance(Object key)
    {
        cache.remove(key);
    }

    /** The factories that apply to the business object. */
    public List<BusinessObjectExtensionFactory<?>> getExtensionFactories(BusinessObject object)
    {
        List<BusinessObjectExtensionFactory<?>> result = new ArrayList<>();
        for (BusinessObjectExtensionFactory<?> f : extensionFactories.getFactories())
        {
            if (f.getExtendedType().isInstance(object) && f.isApplicable(object))
            {
                result.add(f);
            }
        }
        return result;
    }

    /** The factories of the extension ID that extend the type or its subtypes. */
    public List<BusinessObjectExtensionFactory<?>> getExtensionFactories(Class<?> extendedType, String extensionID)
    {
        List<BusinessObjectExtensionFactory<?>> result = new ArrayList<>();
        for (BusinessObjectExtensionFactory<?> f : extensionFactories.getFactories())
        {
            if (extendedType.isAssignableFrom(f.getExtendedType()) && extensionID.equals(f.getExtensionID()))
            {
                result.add(f);
            }
        }
        return result;
    }
}
