/*
 * Lets the manager transfer any Collection through CollectionObjectWrapper. Priority 0 puts it
 * after the business object provider and before the Serializable provider, so a Serializable
 * collection such as an ArrayList is still serialized element by element.
 */
package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.component.pmc.capi.transfer.TransferableObject;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * {@link TransferableObjectProvider} for collections.
 */
public class TransferableCollectionProvider implements TransferableObjectProvider
{
    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public boolean isObjectSupported(final Object obj)
    {
        return obj instanceof Collection;
    }

    @Override
    public boolean isClassSupported(final Class<?> clazz)
    {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public TransferableObject getTransferableObject(final Object obj)
    {
        return new CollectionObjectWrapper((Collection<?>) obj);
    }

    @Override
    public Object getDeserializedObject(final String serializedObject)
    {
        final CollectionObjectWrapper deserialized = CollectionObjectWrapper.deserialized(serializedObject);
        // A null wrapper, which comes from an empty collection, is mapped to an empty set.
        return deserialized != null ? deserialized.getAsObject() : Collections.emptySet();
    }
}
