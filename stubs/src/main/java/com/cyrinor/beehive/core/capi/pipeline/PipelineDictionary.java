/* Stand-in of the host server's pipeline dictionary: the named values that the steps of a pipeline share. */
package com.cyrinor.beehive.core.capi.pipeline;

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

    /** The rest of the keys that begin with the prefix (the form parameters of a prefix), without it. */
    default java.util.Iterator<String> createFormPrefixedKeyIterator(String prefix)
    {
        java.util.List<String> result = new java.util.ArrayList<>();
        for (String key : keySet())
        {
            if (key.startsWith(prefix))
            {
                result.add(key.substring(prefix.length()));
            }
        }
        return result.iterator();
    }
}
