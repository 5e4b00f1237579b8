/* Stand-in of the host's description of a property group: the interface and the names of its properties
   (its getters, getX or isX giving the property x), in alphabetical order. */
package com.cyrinor.platform.property.capi.model;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class PropertyGroupDescriptor
{
    private final Class<?> propertyGroupInterface;
    private final Set<String> properties = new TreeSet<>();

    public PropertyGroupDescriptor(Class<?> propertyGroupInterface)
    {
        this.propertyGroupInterface = propertyGroupInterface;
        for (Method m : propertyGroupInterface.getMethods())
        {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix > 0 && name.length() > prefix && m.getParameterCount() == 0 && m.getReturnType() != void.class)
            {
                properties.add(Introspector.decapitalize(name.substring(prefix)));
            }
        }
    }

    public Class<?> getPropertyGroupInterface()
    {
        return propertyGroupInterface;
    }

    public List<PropertyDescriptor<?>> getProperties()
    {
        return properties.stream().map(id -> new PropertyDescriptor<>(id, this, getter(id))).collect(Collectors.toList());
    }

    /** The names of the properties. */
    public List<String> getPropertyIDs()
    {
        return new java.util.ArrayList<>(properties);
    }

    /** The getter of the property (getX or isX). */
    private Method getter(String id)
    {
        String name = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        for (Method m : propertyGroupInterface.getMethods())
        {
            if (m.getParameterCount() == 0 && (m.getName().equals("get" + name) || m.getName().equals("is" + name)))
            {
                return m;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return propertyGroupInterface.getSimpleName() + properties;
    }
}
