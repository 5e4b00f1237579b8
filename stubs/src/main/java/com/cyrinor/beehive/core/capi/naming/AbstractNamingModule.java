/* Stand-in of the host server's base class of the cartridges' naming modules: a Guice module that the
   stand-in server installs into its one injector; managers and providers are bound by their type. */
package com.cyrinor.beehive.core.capi.naming;

import com.google.inject.AbstractModule;
import com.google.inject.binder.AnnotatedBindingBuilder;

public abstract class AbstractNamingModule extends AbstractModule
{
    protected <T> AnnotatedBindingBuilder<T> bindManager(Class<T> type)
    {
        return bind(type);
    }

    protected <T> AnnotatedBindingBuilder<T> bindProvider(Class<T> type)
    {
        return bind(type);
    }

    protected <T> AnnotatedBindingBuilder<T> bindService(Class<T> type)
    {
        return bind(type);
    }
}
