/*
 * Serializes a collection as an array of strings: slot zero holds the element class name, and each
 * later slot holds one element serialized through the TransferableObjectMgr. getSerialized builds
 * that string once and caches it. deserialized reverses the process: it turns the string back into
 * an array, loads the class named in slot zero and asks the manager to deserialize every later
 * slot into that class. The array itself is serialized by the manager, so it goes through
 * whichever provider accepts a String array.
 */
package com.cyrinor.component.pmc.internal.transfer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObject;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper of a collection of objects. The objects of the collections are serialized in a array wrapped
 * with and additional {@link TransferableObject}.
 */
public class CollectionObjectWrapper implements TransferableObject
{
    /**
     * Looked up from NamingMgr in the constructor and used both for each element and for the whole
     * array.
     */
    private final TransferableObjectMgr mgr;
    private final Collection<?> collection;
    /**
     * Cache for getSerialized. It stays null until the first call, so later calls do not see
     * changes made to the wrapped collection.
     */
    private String serialized;

    /**
     * Constructor of the wrapper.
     *
     * @param collection
     *            Mandatory - the collection to wrap
     */
    public CollectionObjectWrapper(final Collection<?> collection)
    {
        this.collection = collection;
        mgr = NamingMgr.getManager(TransferableObjectMgr.class);
    }

    @Override
    public String getSerialized()
    {
        if (serialized != null)
        {
            return serialized;
        }

        // Slot zero is reserved for the class name, so the array is one longer than the
        // collection; for example, three elements give a four-slot array with elements in slots
        // one to three.
        final String[] stringArray = new String[collection.size() + 1];
        int counter = 1;
        Class<?> objectClazz = null;
        for (final Object o : collection)
        {
            // Only one class name is stored, so every element must have exactly the same runtime
            // class; a subclass of the first element's class counts as different and throws.
            if (objectClazz == null)
            {
                objectClazz = o.getClass();
            }
            else if (!o.getClass().equals(objectClazz))
            {
                throw new RuntimeException(
                                "Can not serialize collections which object have different " + "classes. Found "
                                                + objectClazz.getName()
                                                + " and " + o.getClass().getName());
            }
            final String serialized = mgr.getObjectSerialized(o);
            stringArray[counter++] = serialized;
        }

        // put the classname first
        stringArray[0] = objectClazz != null ? objectClazz.getName() : Void.class.getName();

        // An empty collection gives a one-slot array holding only Void's class name.
        this.serialized = mgr.getObjectSerialized(stringArray);

        return this.serialized;
    }

    @Override
    public Object getAsObject()
    {
        return collection;
    }

    public static CollectionObjectWrapper deserialized(final String serialized)
    {
        final TransferableObjectMgr mgr = NamingMgr.getManager(TransferableObjectMgr.class);

        // The provider is chosen by whether it supports String, and the result is cast to a String
        // array.
        final String[] stringArray = (String[])mgr.getDeserializedObject(String.class, serialized);

        // A one-slot array is what an empty collection serializes to, so empty input returns null
        // rather than a wrapper; TransferableCollectionProvider turns that null into an empty set.
        if (stringArray == null || stringArray.length == 1)
        {
            return null;
        }

        final Collection<Object> collection = new ArrayList<>(stringArray.length - 1);
        final Class<?> objectClazz;
        try
        {
            // Failure to load the class named in slot zero is rethrown unchecked.
            objectClazz = Class.forName(stringArray[0]);
        }
        catch (final ClassNotFoundException ex)
        {
            throw new RuntimeException("Unable to deserialize String", ex);
        }
        for (int i = 1; i < stringArray.length; i++)
        {
            // Each element is deserialized as the slot-zero class, and the rebuilt ArrayList keeps
            // the array order whatever the original collection type was.
            collection.add(mgr.getDeserializedObject(objectClazz, stringArray[i]));
        }
        return new CollectionObjectWrapper(collection);
    }
}
