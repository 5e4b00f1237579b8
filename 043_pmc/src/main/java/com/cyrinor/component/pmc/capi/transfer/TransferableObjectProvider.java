package com.cyrinor.component.pmc.capi.transfer;

import com.cyrinor.beehive.core.capi.common.Provider;

/**
 * TransferableObjectProvider is a Provider that is able or that is willing to wrap objects into a string representation
 * or deserialize string formatted objects. Each provider can determine if he is willing to wrap a certain class of
 * object and specialize in what he is good in.
 * 
 * The priority is used as a means of respecting other providers wishes. If a provider is more specialized then he needs
 * to request a higher priority. The mechanism works quite similar as the Servlet contexts.
 * 
 */
public interface TransferableObjectProvider extends Provider
{

    /**
     * Registry key shared by all provider implementations; providers registered under another name
     * are not consulted by the manager.
     */
    public final static String REGISTRY_NAME = "TransferableObjectProvider";

    /**
     * Priority to determine the provider weight.
     * 
     * @return priority of provider
     */
    public int getPriority();

    /**
     * Gets you the fact if a given object is supported for generating a serialized string representation.
     * 
     * @param object the object to be tested for good or bad.
     * @return true if object can be wrapped
     */
    public boolean isObjectSupported(Object object);

    /**
     * Gets you the fact if the deserialization of a given class is supported.
     * 
     * @param type the class of an object before serialization
     * @return true if class is supported
     */
    public boolean isClassSupported(Class<?> type);

    /**
     * Generates a serialized string representation of an object to be wrapped.
     * 
     * @param object the object to be wrapped
     * @return the wrapped serialized object.
     */
    public TransferableObject getTransferableObject(Object object);

    /**
     * Deserializes an object from it's string representation.
     * 
     * @param serializedString the serialized string of the object.
     * @return the deserialized object
     */
    public Object getDeserializedObject(String serializedString);
}
