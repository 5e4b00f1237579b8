/* Stand-in of the host server's pipeline dictionary: the named values that the steps of a pipeline share. */
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

    /** The rest of each key that begins with the prefix (the form fields of that prefix). */
    default Iterator<String> createFormPrefixedKeyIterator(String prefix)
    {
        List<String> result = new ArrayList<>();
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
