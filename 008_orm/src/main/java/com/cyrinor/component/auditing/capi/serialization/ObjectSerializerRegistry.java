package com.cyrinor.component.auditing.capi.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * The serializers of audit data by purpose and type of object.
 */
public class ObjectSerializerRegistry
{
    private final List<Object[]> serializers = new ArrayList<>();

    /**
     * Registers the serializer of the purpose for objects of the type (and its subtypes).
     */
    public void addSerializer(String purpose, Class<?> type, ObjectSerializer<?> serializer)
    {
        serializers.add(new Object[] { purpose, type, serializer });
    }

    /**
     * The serializer of the purpose that was registered first for the type or one of its supertypes, or null.
     */
    public ObjectSerializer<?> getSerializer(String purpose, Class<?> type)
    {
        // The first match in registration order wins, not the nearest type. For example, with
        // Object registered before Product, a lookup for Product gets the Object serializer.
        for (Object[] p : serializers)
        {
            if (p[0].equals(purpose) && ((Class<?>)p[1]).isAssignableFrom(type))
            {
                return (ObjectSerializer<?>)p[2];
            }
        }
        return null;
    }
}
