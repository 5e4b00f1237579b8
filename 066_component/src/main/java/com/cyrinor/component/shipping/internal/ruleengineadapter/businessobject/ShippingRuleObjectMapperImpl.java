/*
 * Turns domain objects into rule facts by picking a registered factory from the object's class,
 * trying an exact match first and then any registered supertype. An object with no factory passes
 * through unchanged.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ShippingRuleObjectMapperImpl implements ShippingRuleObjectMapper {
    // Keyed by each factory's source type and created on the first registration.
    private Map<Class<?>, ShippingRuleObjectFactory> objectFactories;

    /**
     * Maps the given object with the factory registered for its class or a super type
     * 
     * @param object
     *            The object to map. Returned unchanged if <code>null</code> or if no factory applies.
     */
    @Override
    public Object map(Object object) {
        Object result = object;

        if (object != null) {
            ShippingRuleObjectFactory factory = objectFactories.get(object.getClass());
            if (factory == null) {
                // Falls back to a registered supertype or interface, so implementation classes of
                // a source type still find its factory.
                factory = getAssignableFactory(object);
            }

            if (factory != null) {
                result = factory.create(object);
            }
        }

        return result;
    }

    // Returns the first matching key in the HashMap's iteration order, which the map does not fix.
    private ShippingRuleObjectFactory getAssignableFactory(Object object) {
        for (Class sourceClass : objectFactories.keySet()) {
            if (sourceClass.isAssignableFrom(object.getClass())) {
                return objectFactories.get(sourceClass);
            }
        }
        return null;
    }

    @Override
    public Set<Class<?>> getMappableClasses() {
        return objectFactories.keySet();
    }

    public void addObjectFactory(ShippingRuleObjectFactory objectFactory) {
        if (objectFactories == null) {
            objectFactories = new HashMap<>();
        }
        // A second factory with the same source type replaces the first.
        objectFactories.put(objectFactory.getSourceType(), objectFactory);
    }
}
