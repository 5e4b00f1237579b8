/* Stand-in of the host's bean cache of the cache engine: objects by key, the least recently used dropped
   once it holds more than its capacity. An entry is removed by its key or by the object it holds; a
   persistent object that was removed since it was put is not handed out. */
package com.cyrinor.beehive.foundation.util;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

public class BeanLRUCache<K, V>
{
    private final LRUHashMap<K, V> entries;
    private boolean checkTransaction = true;

    public BeanLRUCache(String name)
    {
        entries = new LRUHashMap<>(name);
    }

    public V get(K key)
    {
        V value = entries.get(key);
        if (value instanceof ORMObject && ((ORMObject)value).isRemoved())
        {
            entries.remove(key);
            return null;
        }
        return value;
    }

    public void put(K key, V value)
    {
        entries.put(key, value);
    }

    /** Removes the entry of the key, or else the entries that hold the object. */
    public synchronized void remove(Object keyOrValue)
    {
        if (entries.remove(keyOrValue) == null)
        {
            entries.values().removeIf(value -> value.equals(keyOrValue));
        }
    }

    public synchronized void clear()
    {
        entries.clear();
    }

    /** Whether the cache is bound to the current transaction (the stand-in's caches are not). */
    public void setCheckTransaction(boolean checkTransaction)
    {
        this.checkTransaction = checkTransaction;
    }

    public boolean isCheckTransaction()
    {
        return checkTransaction;
    }

    @Override
    public String toString()
    {
        return entries.toString();
    }
}
