/* Stand-in of the host's LRU cache: a map of limited capacity that drops the least recently used entry. */
package com.cyrinor.beehive.foundation.util;

public interface LRUCache<K, V>
{
    V get(Object key);

    V put(K key, V value);

    void setCapacity(int capacity);

    int getCapacity();

    V remove(Object key);

    void clear();

    java.util.Set<K> keySet();
}
