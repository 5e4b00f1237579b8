/*
 * Fallback provider that transfers any Serializable object through SerializableObjectWrapper. Its
 * priority of -100 is the lowest of the providers shown, so the manager only reaches it when the
 * business object and collection providers both decline.
 */
package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.component.pmc.capi.transfer.TransferableObject;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectProvider;

import java.io.Serializable;

/**
 * This {@link TransferableObjectProvider} supports all Objects that do implement the interface {@link Serializable}.
 */
public class TransferableNonBusinessObjectProvider implements TransferableObjectProvider
{
    @Override
    public Object getDeserializedObject(final String serializedObject)
    {
        return SerializableObjectWrapper.deserialized(serializedObject).getAsObject();
    }

    @Override
    public int getPriority()
    {
        return -100;
    }

    @Override
    public TransferableObject getTransferableObject(final Object obj)
    {
        // The cast relies on isObjectSupported having accepted obj first, which the manager checks
        // before calling this method.
        return new SerializableObjectWrapper((Serializable) obj);
    }

    @Override
    public boolean isObjectSupported(final Object obj)
    {
        return obj instanceof Serializable;
    }

    @Override
    public boolean isClassSupported(final Class<?> clazz)
    {
        return Serializable.class.isAssignableFrom(clazz);
    }
}
