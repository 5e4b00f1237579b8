/* Stand-in of the host server's base class of the cartridges' naming modules: a Guice module that the
   stand-in server installs into its one injector; managers and providers are bound by their type. A provider
   may be bound by its type and registry name too (a @Named binding), or by its type and a qualifier, in
   which case the registry name is bound to the same object; such a binding that names no implementation
   binds the type itself. */
package com.cyrinor.beehive.core.capi.naming;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.binder.ScopedBindingBuilder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

import java.lang.annotation.Annotation;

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

    /** A named binding that takes its implementation (to) and its scope (in). */
    public final class NamingBinding<T>
    {
        private final Class<T> type;
        private final Key<T> key;

        NamingBinding(Class<T> type, Key<T> key)
        {
            this.type = type;
            this.key = key;
        }

        public ScopedBindingBuilder to(Class<? extends T> implementation)
        {
            return bind(key).to(implementation);
        }

        public void in(Class<? extends Annotation> scope)
        {
            bind(key).to(type).in(scope);
        }
    }

    protected static Named named(String name)
    {
        return Names.named(name);
    }

    /** A provider registered under its type's own name is the type's provider as well. */
    protected <T> NamingBinding<T> bindProvider(Class<T> type, String name)
    {
        if (name.equals(type.getSimpleName()))
        {
            bind(type).to(Key.get(type, Names.named(name)));
        }
        return new NamingBinding<>(type, Key.get(type, Names.named(name)));
    }

    protected <T> NamingBinding<T> bindProvider(Class<T> type, String name, Annotation qualifier)
    {
        if (!qualifier.equals(Names.named(name)))
        {
            bind(Key.get(type, Names.named(name))).to(Key.get(type, qualifier));
        }
        return new NamingBinding<>(type, Key.get(type, qualifier));
    }

    protected <T> AnnotatedBindingBuilder<T> bindService(Class<T> type)
    {
        return bind(type);
    }
}
