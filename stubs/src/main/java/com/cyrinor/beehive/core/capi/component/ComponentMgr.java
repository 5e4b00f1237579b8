/* Stand-in of the host server's component manager: the components that the parts' naming modules bind by
   name (a Guice map binder of String to Object, which the host module declares); each is made when it is
   first asked for, in the scope of its binding; it keeps those it handed out (whose caches the instant cache
   clear processor clears). */
package com.cyrinor.beehive.core.capi.component;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ComponentMgr
{
    private final Map<String, Provider<Object>> components;
    private final Map<String, Object> made = new ConcurrentHashMap<>();

    @Inject
    public ComponentMgr(Map<String, Provider<Object>> components)
    {
        this.components = components;
    }

    /** The component of that name, or null if no part binds one. */
    public Object getComponent(String name)
    {
        Provider<Object> component = components.get(name);
        if (component == null)
        {
            return null;
        }
        Object instance = component.get();
        made.put(name, instance);
        return instance;
    }

    /** The components handed out so far (the last one made of each name). */
    public Collection<Object> getMadeComponents()
    {
        return made.values();
    }

    /** The global component of that name (components are global in the stand-in), or null. */
    @SuppressWarnings("unchecked")
    public <T> T getGlobalComponentInstance(String name)
    {
        return (T)getComponent(name);
    }
}
