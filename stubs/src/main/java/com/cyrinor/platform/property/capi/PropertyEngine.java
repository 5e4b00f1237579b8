/* Stand-in of the host's property engine: it describes a property group interface (its properties are the
   interface's getters) and keeps one descriptor an interface. A property group value set at its owner is
   validated first; its properties become custom attributes of the owner's extensible object. */
package com.cyrinor.platform.property.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;

import java.util.List;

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

    /** The values of the property group at the owner (an extensible object, or a business object of one), as its
        custom attributes hold them; null if it holds none. */
    public PropertyGroupValue getConfigurationForOwner(Object owner, PropertyGroupDescriptor group)
    {
        Object target = owner instanceof BusinessObject
                        ? ((BusinessObject)owner).getExtension(PersistentObjectBOExtension.class).getPersistentObject() : owner;
        PropertyGroupValue value = new PropertyGroupValue(group);
        for (com.cyrinor.platform.property.capi.model.PropertyDescriptor<?> property : group.getProperties())
        {
            Object v = ((ExtensibleObject)target).getLocalizedAttribute(property.getID(), null);
            if (v != null)
            {
                value.setProperty(property.getID(), v);
            }
        }
        return value.getProperties().isEmpty() ? null : value;
    }

    /** Sets the values of the property group at the owner (an extensible object, or a business object of one). */
    public void setConfigurationAtOwner(Object owner, PropertyGroupValue value) throws ConstraintViolationException
    {
        List<ConstraintViolation> violations = value.validate();
        if (!violations.isEmpty())
        {
            throw new ConstraintViolationException(violations);
        }
        Object target = owner instanceof BusinessObject
                        ? ((BusinessObject)owner).getExtension(PersistentObjectBOExtension.class).getPersistentObject() : owner;
        value.getProperties().forEach((id, v) -> ((ExtensibleObject)target).putLocalizedAttribute(id, v, null));
    }
}
