/* Stand-in of the host server's naming manager: managers, services and providers come from the one Guice
   injector that the stand-in server builds from the host module and the parts' naming modules (a manager
   looked up by name is the bound one whose class has that simple or full name); PO factories come from the ORM
   engine, registered by persistent class. */
package com.cyrinor.beehive.core.capi.naming;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;
import com.google.inject.Key;

public final class NamingMgr
{
    private static NamingMgr instance;

    private final ObjectGraph objectGraph;
    private final ORMEngine ormEngine;

    private NamingMgr(ObjectGraph objectGraph, ORMEngine ormEngine)
    {
        this.objectGraph = objectGraph;
        this.ormEngine = ormEngine;
    }

    /** Called once by the stand-in server when it boots. */
    public static void start(ObjectGraph objectGraph, ORMEngine ormEngine)
    {
        instance = new NamingMgr(objectGraph, ormEngine);
    }

    public static NamingMgr getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException("The server is not started: no naming manager.");
        }
        return instance;
    }

    public static ObjectGraph getObjectGraph()
    {
        return getInstance().objectGraph;
    }

    public static <T> T getManager(Class<T> type)
    {
        return getInstance().objectGraph.getInstance(type);
    }

    /** The provider of that type, or null if the type is an interface (or abstract) that no module binds. */
    public static <T> T getProvider(Class<T> type)
    {
        com.google.inject.Injector injector = getInstance().objectGraph.getInjector();
        if ((type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers()))
                        && injector.getExistingBinding(Key.get(type)) == null)
        {
            return null;
        }
        return injector.getInstance(type);
    }

    public static void injectMembers(Object object)
    {
        getInstance().objectGraph.injectMembers(object);
    }

    /** The manager whose class has that simple (or full) name, among those that the object graph binds. */
    public Object lookupManager(String name)
    {
        for (Key<?> key : objectGraph.getInjector().getAllBindings().keySet())
        {
            if (key.getAnnotationType() == null && (key.getTypeLiteral().getRawType().getSimpleName().equals(name)
                            || key.getTypeLiteral().getRawType().getName().equals(name)))
            {
                return objectGraph.getInjector().getInstance(key);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends ORMObjectFactory> T lookupFactory(Class<?> persistentClass)
    {
        return (T)ormEngine.getFactory(persistentClass.getName());
    }

    public ORMEngine getORMEngine()
    {
        return ormEngine;
    }

    /** The providers that the naming modules bind by name (a @Named binding, see AbstractNamingModule), by name. */
    private java.util.Map<String, com.google.inject.Binding<?>> namedProviders()
    {
        java.util.Map<String, com.google.inject.Binding<?>> result = new java.util.TreeMap<>();
        objectGraph.getInjector().getAllBindings().forEach((key, binding) -> {
            if (key.getAnnotation() instanceof com.google.inject.name.Named)
            {
                result.putIfAbsent(((com.google.inject.name.Named)key.getAnnotation()).value(), binding);
            }
        });
        return result;
    }

    /** The provider bound under that name (see AbstractNamingModule.bindProvider), else the provider whose
        class has that simple name among those that the object graph binds, or null; "<name>.default" names, when
        nothing is bound under it, the provider that the type <name> is bound to (bindProvider(type)). */
    public Object lookupProvider(String name)
    {
        com.google.inject.Binding<?> provider = namedProviders().get(name);
        if (provider == null && name.endsWith(".default"))
        {
            Object byType = lookupManager(name.substring(0, name.length() - ".default".length()));
            if (byType != null)
            {
                return byType;
            }
        }
        return provider != null ? provider.getProvider().get() : lookupManager(name);
    }

    /** The providers of that type bound under the name or under names that start with "<name>.". */
    public <T> java.util.List<T> lookupProviders(String name, Class<T> type)
    {
        java.util.List<T> result = new java.util.ArrayList<>();
        namedProviders().forEach((n, provider) -> {
            if (n.equals(name) || n.startsWith(name + "."))
            {
                Object o = provider.getProvider().get();
                if (type.isInstance(o))
                {
                    result.add(type.cast(o));
                }
            }
        });
        return result;
    }

    /** The factory of the persistent class of that name. */
    @SuppressWarnings("unchecked")
    public <T extends ORMObjectFactory> T lookupFactory(String persistentClassName)
    {
        return (T)ormEngine.getFactory(persistentClassName);
    }

    /** The service that a part's naming module binds (AbstractNamingModule.bindService). */
    public static <T> T getService(Class<T> type)
    {
        return getInstance().objectGraph.getInstance(type);
    }

    /** Injects the members of the object (see injectMembers). */
    public static void inject(Object object)
    {
        injectMembers(object);
    }
}
