/* Stand-in of the host platform's object graph: the one Guice injector of the stand-in server. */
package com.cyrinor.platform.objectgraph.capi;

import com.google.inject.Injector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ObjectGraph
{
    private final Injector injector;

    @Inject
    public ObjectGraph(Injector injector)
    {
        this.injector = injector;
    }

    public <T> T getInstance(Class<T> type)
    {
        return injector.getInstance(type);
    }

    public void injectMembers(Object object)
    {
        injector.injectMembers(object);
    }

    public Injector getInjector()
    {
        return injector;
    }
}
