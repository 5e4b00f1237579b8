package com.cyrinor.component.preview.capi.configuration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The context that preview configuration attributes are made in: named objects (e.g. the current channel).
 */
public class PreviewConfigurationAttributeContext
{
    /**
     * The context without entries; it takes none.
     */
    public static final PreviewConfigurationAttributeContext EMPTY = new PreviewConfigurationAttributeContext(
                    Collections.<String, Object>emptyMap());

    private final Map<String, Object> entries;

    public PreviewConfigurationAttributeContext()
    {
        // A LinkedHashMap keeps the entries in the order of their first put, so entrySet and
        // toString list them in that order.
        this(new LinkedHashMap<String, Object>());
    }

    private PreviewConfigurationAttributeContext(Map<String, Object> entries)
    {
        this.entries = entries;
    }

    public void put(String key, Object value)
    {
        // On EMPTY this throws UnsupportedOperationException, since its map is an immutable empty
        // map.
        entries.put(key, value);
    }

    public Set<Map.Entry<String, Object>> entrySet()
    {
        return entries.entrySet();
    }

    @Override
    public String toString()
    {
        return entries.toString();
    }

    /**
     * Makes new attribute contexts (named object "PreviewConfigurationAttributeContext" of an application).
     */
    public interface Factory
    {
        PreviewConfigurationAttributeContext create();
    }

    /** The entry of the key, if it is of the type; else null. */
    public <T> T get(String key, Class<T> type)
    {
        Object value = entries.get(key);
        // This gives null when the key is missing, maps to null, or holds another type, because
        // isInstance is false for null.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
