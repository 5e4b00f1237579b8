/* Stand-in of the host server's pipeline dictionary: the named values that the steps of a pipeline share. */
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.Map;
import java.util.Set;

public interface PipelineDictionary
{
    <T> T get(String key);

    /** The value, which must be there. */
    <T> T getRequired(String key);

    <T> T getOptional(String key);

    <T> T getOptional(String key, T defaultValue);

    void put(String key, Object value);

    Object remove(String key);

    Set<String> keySet();

    /** Puts every entry of the map. */
    default void putAll(Map<String, ?> entries)
    {
        entries.forEach(this::put);
    }
}
