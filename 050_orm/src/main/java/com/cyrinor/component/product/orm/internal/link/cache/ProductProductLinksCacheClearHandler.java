/*
 * Tells the cache framework whether a clear request concerns the product links cache, and how much
 * of it to drop. A ProductPOKey evicts only the entry built from that product's UUID. A class key
 * naming Product, ProductBO or a subtype of either empties the whole cache. Other keys are
 * ignored.
 */
package com.cyrinor.component.product.orm.internal.link.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Clear handler for the ProductLinks cache.
 */
public class ProductProductLinksCacheClearHandler implements ObjectCacheClearHandler<ProductProductLinksCacheKey, Map<String, Collection<LinkBO<ProductBO, ProductBO>>>> {

    @Override
    public boolean canBeClearedForCacheClearKey(ObjectCache<ProductProductLinksCacheKey, Map<String, Collection<LinkBO<ProductBO, ProductBO>>>> cache, CacheClearKey cacheClearKey) {
        // A class key for an unrelated type returns false here and is not given to the
        // ProductPOKey check below.
        if (cacheClearKey instanceof ClassCacheClearKey) {
            return matchesCacheClearKey(cacheClearKey);
        }
        return cacheClearKey instanceof ProductPOKey;
    }

    private boolean matchesCacheClearKey(CacheClearKey cacheClearKey) {
        ClassCacheClearKey key = (ClassCacheClearKey) cacheClearKey;
        Class<?> identifiedClass = key.getIdentifiedClass();
        // isAssignableFrom accepts the type itself or any subtype: a subclass of ProductBO
        // matches, but Object does not.
        return Product.class.isAssignableFrom(identifiedClass) || ProductBO.class.isAssignableFrom(identifiedClass);
    }

    @Override
    public void clearCache(ObjectCache<ProductProductLinksCacheKey, Map<String, Collection<LinkBO<ProductBO, ProductBO>>>> cache, Set<CacheClearKey> cacheClearKeys) {

        // Per-key removals that come before a matching class key are simply superseded by the full
        // clear. The loop stops after clearing, since nothing is left to remove.
        for (CacheClearKey cacheClearKey : cacheClearKeys) {
            if (cacheClearKey instanceof ProductPOKey) {
                // The key is rebuilt from the product's UUID, so it removes the entry only if it
                // equals the key the entry was stored under.
                ProductProductLinksCacheKey keyToRemove = new ProductProductLinksCacheKey(((ProductPOKey) cacheClearKey).getUUID());
                cache.remove(keyToRemove);
            } else if (cacheClearKey instanceof ClassCacheClearKey && matchesCacheClearKey(cacheClearKey)) {
                cache.clear();
                break;
            }
        }

    }

}
