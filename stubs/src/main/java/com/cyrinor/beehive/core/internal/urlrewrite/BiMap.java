/* Stand-in of the host server's two-way map of URL rewriting: each key has one value and each value one key;
   putting a pair replaces the pairs of its key and of its value. */
package com.cyrinor.beehive.core.internal.urlrewrite;

import java.util.HashMap;
import java.util.Map;

public class BiMap<K, V>
{
    private final Map<K, V> values = new HashMap<>();
    private final Map<V, K> keys = new HashMap<>();

    public void put(K key, V value)
    {
        keys.remove(values.remove(key));
        values.remove(keys.remove(value));
        values.put(key, value);
        keys.put(value, key);
    }

    /** The value of the key, or null. */
    public V getValueForKey(K key)
    {
        return values.get(key);
    }

    /** The key of the value, or null. */
    public K getKeyForValue(V value)
    {
        return keys.get(value);
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
