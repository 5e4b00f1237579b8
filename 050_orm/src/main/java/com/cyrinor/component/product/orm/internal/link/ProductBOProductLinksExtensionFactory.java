/*
 * Creates the product-product links extension for a product. It hands each new
 * ORMProductBOProductLinksExtensionImpl the link type provider plus the cache engine and batch
 * cache clear processor supplied through the setters. Both setters have to run before
 * createExtension, since the extension's constructor fetches its outgoing-links cache from the
 * engine.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.cache.capi.processor.BatchCacheClearProcessor;
import com.cyrinor.component.catalog.orm.internal.link.AbstractBusinessObjectLinksExtensionFactory;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Factory for Product-Product links extension.
 */
public class ProductBOProductLinksExtensionFactory extends AbstractBusinessObjectLinksExtensionFactory<ProductBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMProductBOProductLinksExtensionImpl.class;

    private static final String EXTENSION_ID = "ProductLinks";

    /**
     * Set through setCacheEngine and passed unchanged to every created extension.
     */
    private CacheEngine cacheEngine;

    /**
     * Set through setBatchCacheClearProcessor; each extension uses it to clear product caches
     * after its links change.
     */
    private BatchCacheClearProcessor batchCacheClearProcessor;

    @Override
    public BusinessObjectExtension<ProductBO> createExtension(final ProductBO productBO)
    {
        return new ORMProductBOProductLinksExtensionImpl(EXTENSION_ID, productBO, getLinkTypeProvider(), cacheEngine,
                        batchCacheClearProcessor);
    }

    @Override
    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }

    public void setCacheEngine(final CacheEngine cacheEngine)
    {
        this.cacheEngine = cacheEngine;
    }

    public void setBatchCacheClearProcessor(final BatchCacheClearProcessor batchCacheClearProcessor)
    {
        this.batchCacheClearProcessor = batchCacheClearProcessor;
    }
}
