/* Stand-in of the host server's instant cache clear processor (the component "InstantCacheClearProcessor"):
   clears at once the caches that the given objects concern (a class stands for all its objects, a persistent
   object for its primary key, a cache clear key for itself): the object caches of the object cache manager and
   the components that are object caches with a clear handler. */
package com.cyrinor.beehive.cache.capi.processor;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMgr;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstantCacheClearProcessor
{
    private final ObjectCacheMgr objectCacheMgr;
    private final ComponentMgr componentMgr;

    @Inject
    public InstantCacheClearProcessor(ObjectCacheMgr objectCacheMgr, ComponentMgr componentMgr)
    {
        this.objectCacheMgr = objectCacheMgr;
        this.componentMgr = componentMgr;
    }

    public void processCacheClear(Object... objects)
    {
        Set<CacheClearKey> keys = new HashSet<>();
        for (Object object : objects)
        {
            keys.add(object instanceof Class ? new ClassCacheClearKey((Class<?>)object)
                            : object instanceof ORMObject ? ((ORMObject)object).getPrimaryKey() : (CacheClearKey)object);
        }
        objectCacheMgr.clearCaches(keys);
        for (Object component : componentMgr.getMadeComponents())
        {
            if (component instanceof ObjectCache && ((ObjectCache<?, ?>)component).getCacheClearHandler() != null)
            {
                ObjectCache<?, ?> cache = (ObjectCache<?, ?>)component;
                if (keys.stream().anyMatch(cache::canBeClearedForCacheClearKey))
                {
                    cache.clearCache(keys);
                }
            }
        }
    }
}
