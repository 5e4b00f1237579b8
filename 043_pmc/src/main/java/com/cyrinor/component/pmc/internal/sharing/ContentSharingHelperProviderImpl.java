/*
 * Hands out one ContentSharingHelper per domain, building it on the first request and keeping it
 * in an LRU cache obtained lazily from the component manager. Lookups by domain UUID, by the
 * current application or by a given application each resolve a domain first and then use the
 * domain-based lookup. The whole cache is emptied when a class clear key for ContentSharingHelper
 * arrives.
 */
package com.cyrinor.component.pmc.internal.sharing;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.processor.CacheClearProcessor;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public class ContentSharingHelperProviderImpl implements ContentSharingHelperProvider
{

    private static final String CSH_CACHE = "ContentSharingHelperCache";

    private LRUHashMap<Domain, ContentSharingHelper> cshCache = null;

    @Inject
    private ContentSharingProvider csp;

    @Inject
    private ComponentMgr cMgr;

    @Inject
    private DomainMgr dMgr;

    public ContentSharingHelperProviderImpl()
    {
    }

    @Override
    public ContentSharingHelper get(final String domainid)
    {
        return get(dMgr.getDomainByUUID(domainid));
    }

    @Override
    public ContentSharingHelper get()
    {
        final Domain d = csp.getContentRepositoryDomainByCurrentApplication();
        return get(d);
    }

    @Override
    public ContentSharingHelper get(final Application application)
    {
        Objects.requireNonNull(application);
        final Domain d = csp.getContentRepositoryDomainByApplication(application);
        return get(d);
    }

    @Override
    public ContentSharingHelper get(final Domain domain)
    {
        // Only obtaining the cache is synchronized; the get and put below run without a lock, so
        // concurrent misses for one domain may each construct a helper.
        final Map<Domain, ContentSharingHelper> cache = getCache();
        ContentSharingHelper result = cache.get(domain);
        if (result != null)
        {
            return result;
        }
        // A cached helper keeps the sharing path resolved here until its entry is evicted or the
        // cache is cleared.
        result = new ContentSharingHelperImpl(domain, csp);
        cache.put(domain, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private synchronized Map<Domain, ContentSharingHelper> getCache()
    {
        if (cshCache == null)
        {
            // The cache is the global component registered under CSH_CACHE; the clear handler is
            // attached only on the first call, once per provider instance.
            cshCache = (LRUHashMap<Domain, ContentSharingHelper>) cMgr.getGlobalComponentInstance(CSH_CACHE);
            cshCache.setCacheClearHandler(new ObjectCacheClearHandler<Domain, ContentSharingHelper>()
            {
                @Override
                public void clearCache(final ObjectCache<Domain, ContentSharingHelper> cache, final Set<CacheClearKey> cacheClearKeys)
                {
                    // Drops every entry, whichever keys triggered the clear.
                    cache.clear();
                    Logger.debug(this, CacheClearProcessor.CACHECLEAR_PROCESSING_MARKER, "Removed all ContentSharingHelpers from Cache {}.", cache.getCacheID());
                }

                @Override
                public boolean canBeClearedForCacheClearKey(final ObjectCache<Domain, ContentSharingHelper> cache, final CacheClearKey cacheClearKey)
                {
                    // Only a class clear key naming exactly ContentSharingHelper qualifies,
                    // because the classes are compared with equals; keys for other classes,
                    // implementations included, are ignored.
                    if (cacheClearKey instanceof ClassCacheClearKey && ((ClassCacheClearKey) cacheClearKey).getIdentifiedClass().equals(ContentSharingHelper.class))
                    {
                        return true;
                    }
                    return false;
                }
            });
        }
        return cshCache;
    }

}
