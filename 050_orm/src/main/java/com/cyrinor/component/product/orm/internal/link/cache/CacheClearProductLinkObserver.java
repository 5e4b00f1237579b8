/*
 * Evicts one product's entry from the outgoing product links cache when a product link is created
 * or is about to be deleted, so that product's links are rebuilt on the next read. Both listener
 * callbacks go through one private method. It walks from the current app context to the named
 * cache engine and then to the cache map, and does nothing if any of these is null.
 */
package com.cyrinor.component.product.orm.internal.link.cache;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.orm.capi.common.AbstractORMObjectListener;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPO;

import java.util.Map;

/**
 * This observer class clears the product's cache upon change in links.
 */
public class CacheClearProductLinkObserver extends AbstractORMObjectListener<ProductLinkPO> {

    private static final String CACHE_ENGINE_KEY = "CacheEngine";
    /**
     * Must equal the name the naming module registers the object cache under; with any other name
     * getCache finds nothing and no entry is evicted.
     */
    private static final String OUTGOING_PRODUCT_LINKS_CACHE =
                    "ProductOutgoingProductLinksCache";

    @Override
    public void objectCreated(ProductLinkPO productLink) {
        clearCache(productLink);
    }

    /**
     * The cache is cleared while the link still exists, before the delete completes.
     */
    @Override
    public void objectDeleting(ProductLinkPO productLink) {
        clearCache(productLink);
    }

    private void clearCache(ProductLinkPO productLink) {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        if (appContext != null) {
            App app = appContext.getApp();
            CacheEngine cacheEngine = (CacheEngine) app.getNamedObject(CACHE_ENGINE_KEY);
            if (cacheEngine != null) {
                Map<ProductProductLinksCacheKey, ProductProductLinksCache> cache =
                                (Map) cacheEngine.getCache(OUTGOING_PRODUCT_LINKS_CACHE);
                if (cache != null) {
                    // Only the source product is evicted, because the cache holds outgoing links
                    // keyed by the product they start from; the target product's entry is left
                    // alone.
                    String productBOID = productLink.getSourceID();
                    ProductProductLinksCacheKey cacheKey = new ProductProductLinksCacheKey(productBOID);
                    // The map itself is the lock, so this removal is serialized only with other
                    // code that synchronizes on the same cache object.
                    synchronized (cache) {
                        cache.remove(cacheKey);
                    }
                }
            }
        }
    }
}
