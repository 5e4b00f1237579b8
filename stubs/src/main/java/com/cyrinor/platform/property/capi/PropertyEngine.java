/* Stand-in of the host's property engine: it describes a property group interface (its properties are the
   interface's getters) and keeps one descriptor an interface. */
package com.cyrinor.platform.property.capi;

import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class PropertyEngine
{
    private final Map<Class<?>, PropertyGroupDescriptor> descriptors = new ConcurrentHashMap<>();

    /** The descriptor of the property group interface; a class that is no interface is refused. */
    public PropertyGroupDescriptor getPropertyGroupDescriptor(Class<?> propertyGroupInterface)
    {
        if (!propertyGroupInterface.isInterface())
        {
            throw new IllegalArgumentException(propertyGroupInterface.getName() + " is no property group interface");
        }
        return descriptors.computeIfAbsent(propertyGroupInterface, PropertyGroupDescriptor::new);
    }
}
