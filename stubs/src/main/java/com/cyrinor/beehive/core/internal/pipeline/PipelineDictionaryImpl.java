/* Stand-in of the host server's pipeline dictionary: a map in the order of the first put. */
package com.cyrinor.beehive.core.internal.pipeline;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PipelineDictionaryImpl implements PipelineDictionary
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key)
    {
        return (T)values.get(key);
    }

    @Override
    public <T> T getRequired(String key)
    {
        T value = get(key);
        if (value == null)
        {
            throw new IllegalArgumentException("Required pipeline dictionary entry '" + key + "' is missing.");
        }
        return value;
    }

    @Override
    public <T> T getOptional(String key)
    {
        return get(key);
    }

    @Override
    public <T> T getOptional(String key, T defaultValue)
    {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public void put(String key, Object value)
    {
        if (value == null)
        {
            values.remove(key);
        }
        else
        {
            values.put(key, value);
        }
    }

    @Override
    public Object remove(String key)
    {
        return values.remove(key);
    }

    @Override
    public Set<String> keySet()
    {
        return values.keySet();
    }
}
