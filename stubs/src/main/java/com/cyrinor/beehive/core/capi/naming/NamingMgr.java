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

    public static <T> T getProvider(Class<T> type)
    {
        return getInstance().objectGraph.getInstance(type);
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

    /** The provider whose class has that simple name, among those that the object graph binds. */
    public Object lookupProvider(String name)
    {
        return lookupManager(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends ORMObjectFactory> T lookupFactory(Class<?> persistentClass)
    {
        return (T)ormEngine.getFactory(persistentClass.getName());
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
}
