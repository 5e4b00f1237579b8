package com.cyrinor.component.pmc.capi.transfer;

import com.cyrinor.beehive.core.capi.common.Manager;

/**
 * Objects that are transported over HTTP interfaces can be quite challenging in terms of object survivability and
 * serialization. This manager will provide a framework for an extensible serialization and deserialization of any
 * objects.
 * 
 * The TransferableObjectProvider will take the part of extending and serializing and deserializing objects with a
 * priority that gives specific controle over dynamic framework extensions.
 * 
 * So this serialization object will make an arbitrary object that is accompanied by a string and a transportable
 * String. The latter can be used to transport and deserialze an object over various sources as long there is either a
 * string based transportation or even an binary transportation.
 * 
 */
public interface TransferableObjectMgr extends Manager
{
    /**
     * Registry key under which the manager is looked up; it equals the fully qualified interface
     * name, so renaming the interface without updating this string breaks lookups.
     */
    public final static String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr";

    /**
     * Gets you a transferable object wrapper for arbitrary object
     * 
     * @param object to wrapped
     * @return transferable object wrapper
     */
    public TransferableObject getTransferableObject(Object object);

    /**
     * Gets you the string representation of an object based on the provider priority.
     * 
     * @param object object for which the string representation should be generated
     * @return the serialized object or null if not supported
     */
    public String getObjectSerialized(Object object);

    /**
     * Deserializes the string into the given type of class. If the type is not supported by a provider, then null is
     * returned.
     * 
     * @param type the expected class of the object
     * @param serialized the string that needs to be deserialize
     * @return deserialized object
     */
    public Object getDeserializedObject(Class<?> type, String serialized);

}
