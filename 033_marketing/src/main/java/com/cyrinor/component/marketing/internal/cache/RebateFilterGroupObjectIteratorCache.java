package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.foundation.util.LRUHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Cache of the objects (products or categories) of rebate filter groups, by the UUID of the group.
 */
public class RebateFilterGroupObjectIteratorCache extends LRUHashMap<String, Collection<? extends PersistentObject>>
{
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the objects that the iterator walks as the objects of the group.
     */
    public void put(String rebateFilterGroupUUID, Iterator<? extends PersistentObject> objects)
    {
        // Drains the iterator into a list, so the cached objects can be walked any number of
        // times. The caller's iterator is used up afterwards.
        List<PersistentObject> list = new ArrayList<>();
        objects.forEachRemaining(list::add);
        put(rebateFilterGroupUUID, list);
    }
}
