/* Stand-in of the host server's pipeline dictionary: a map in the order of the first put. */
package com.cyrinor.beehive.core.internal.pipeline;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PipelineDictionaryImpl extends AbstractMap<String, Object> implements PipelineDictionary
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
    public Object put(String key, Object value)
    {
        return value == null ? values.remove(key) : values.put(key, value);
    }

    @Override
    public Object remove(String key)
    {
        return values.remove(key);
    }

    /** Removes the entry of the key, or (for an object that is no key) every entry that holds the object. */
    @Override
    public Object remove(Object keyOrValue)
    {
        if (keyOrValue instanceof String)
        {
            return remove((String)keyOrValue);
        }
        boolean removed = values.values().removeIf(v -> v == keyOrValue);
        return removed ? keyOrValue : null;
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet()
    {
        return values.entrySet();
    }

    @Override
    public Set<String> keySet()
    {
        return values.keySet();
    }
}
