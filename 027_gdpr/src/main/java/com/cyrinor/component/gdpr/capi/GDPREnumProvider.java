package com.cyrinor.component.gdpr.capi;

import java.util.Collection;

/**
 * Definition of methods needed for mapping of internal int values to symbolic names and vice-versa.
 *
 * @param <T>
 *            any {@link Enum} type.
 */
public interface GDPREnumProvider<T extends Enum<?>>
{
    /**
     * Returns the type for its name.
     *
     * @param name
     *            requested name of the type
     * @return the type
     */
    public T getByName(String name);

    /**
     * Returns all available types.
     *
     * @return the available types
     */
    public Collection<T> getAllEntries();
}
