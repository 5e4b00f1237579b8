/* Stand-in of the host server's pipeline dictionary: the named values that the steps of a pipeline share (a map
   of names to values, as the host's is). */
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PipelineDictionary extends Map<String, Object>
{
    <T> T get(String key);

    /** The value, which must be there. */
    <T> T getRequired(String key);

    <T> T getOptional(String key);

    <T> T getOptional(String key, T defaultValue);

    /** Puts the value (a null value removes the entry); returns the value that the key had. */
    Object put(String key, Object value);

    Object remove(String key);

    Set<String> keySet();

    /** The values of a submitted form parameter: an array of texts is given as it is, a collection or a
        single value as the texts of its elements; null if there is none. */
    default String[] getFormValues(String key)
    {
        Object value = get(key);
        if (value == null || value instanceof String[])
        {
            return (String[])value;
        }
        Collection<?> values = value instanceof Collection ? (Collection<?>)value : List.of(value);
        return values.stream().map(String::valueOf).toArray(String[]::new);
    }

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

    /** The first value of a submitted form parameter, or null. */
    default String getFormValue(String key)
    {
        String[] values = getFormValues(key);
        return values == null || values.length == 0 ? null : values[0];
    }

    /** Sets the values of a form parameter. */
    default void setFormValues(String key, String[] values)
    {
        put(key, values);
    }

    /** The keys of the submitted form parameters (the entries whose values are texts). */
    default Iterator<String> createFormKeyIterator()
    {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Object> e : entrySet())
        {
            if (e.getValue() instanceof String || e.getValue() instanceof String[])
            {
                result.add(e.getKey());
            }
        }
        return result.iterator();
    }

    /** The keys of the entries. */
    default java.util.Iterator<String> createKeyIterator()
    {
        return new java.util.ArrayList<>(keySet()).iterator();
    }
}
