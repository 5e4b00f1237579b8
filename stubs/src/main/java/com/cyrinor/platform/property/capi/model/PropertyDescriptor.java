/* Stand-in of the host's description of one property of a property group: its ID, its group and the annotations
   of its getter; it is mandatory unless the getter is @Nullable, secret if it is @Secret. */
package com.cyrinor.platform.property.capi.model;

import com.cyrinor.platform.property.capi.annotation.Secret;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public class PropertyDescriptor<T>
{
    private final String id;
    private final PropertyGroupDescriptor group;
    private final Method getter;

    public PropertyDescriptor(String id)
    {
        this(id, null, null);
    }

    public PropertyDescriptor(String id, PropertyGroupDescriptor group, Method getter)
    {
        this.id = id;
        this.group = group;
        this.getter = getter;
    }

    public PropertyGroupDescriptor getGroup()
    {
        return group;
    }

    public <A extends Annotation> A getAnnotation(Class<A> annotation)
    {
        return getter == null ? null : getter.getAnnotation(annotation);
    }

    public boolean isAnnotationPresent(Class<? extends Annotation> annotation)
    {
        return getAnnotation(annotation) != null;
    }

    public boolean isMandatory()
    {
        return !isAnnotationPresent(Nullable.class);
    }

    public boolean isSecret()
    {
        return isAnnotationPresent(Secret.class);
    }

    public String getID()
    {
        return id;
    }
}
