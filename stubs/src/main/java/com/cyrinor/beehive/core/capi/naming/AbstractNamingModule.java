/* Stand-in of the host server's base class of the cartridges' naming modules: a Guice module that the
   stand-in server installs into its one injector; managers and providers are bound by their type. A provider
   bound under a name (and optionally a qualifier) is also put into the map of named providers, where
   NamingMgr.lookupProvider finds it. */
package com.cyrinor.beehive.core.capi.naming;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

import java.lang.annotation.Annotation;

public abstract class AbstractNamingModule extends AbstractModule
{
    /** The name of the map of named providers. */
    public static final String PROVIDER_NAMES = "NamingMgr.providers";

    protected <T> AnnotatedBindingBuilder<T> bindManager(Class<T> type)
    {
        return bind(type);
    }

    protected <T> AnnotatedBindingBuilder<T> bindProvider(Class<T> type)
    {
        return bind(type);
    }

    protected <T> LinkedBindingBuilder<T> bindProvider(Class<T> type, String name)
    {
        providerNames().addBinding(name).to(Key.get(type));
        return bind(type);
    }

    protected <T> LinkedBindingBuilder<T> bindProvider(Class<T> type, String name, Annotation qualifier)
    {
        providerNames().addBinding(name).to(Key.get(type, qualifier));
        return bind(type).annotatedWith(qualifier);
    }

    protected static Named named(String name)
    {
        return Names.named(name);
    }

    private MapBinder<String, Object> providerNames()
    {
        return MapBinder.newMapBinder(binder(), String.class, Object.class, Names.named(PROVIDER_NAMES));
    }

    protected <T> AnnotatedBindingBuilder<T> bindService(Class<T> type)
    {
        return bind(type);
    }
}
