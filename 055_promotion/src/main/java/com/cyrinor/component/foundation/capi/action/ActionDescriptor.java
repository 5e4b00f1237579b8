package com.cyrinor.component.foundation.capi.action;

/**
 * The description of a kind of action, registered by its ID, with its type and name.
 */
public interface ActionDescriptor
{
    /**
     * The key under which the registry finds this descriptor.
     */
    String getID();

    String getType();

    String getName();

    boolean getNameNull();
}
