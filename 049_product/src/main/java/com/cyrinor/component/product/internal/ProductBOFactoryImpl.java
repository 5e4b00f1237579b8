package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.Objects;

public class ProductBOFactoryImpl implements ProductBOFactory
{

    /**
     * Cache engine for the bean (might be null).
     */
    private CacheEngine cacheEngine;

    @Override
    public ProductBO create(Product erpProduct, ProductBORepository repo)
    {
        // Both arguments are required; null fails at once with the message given.
        Objects.requireNonNull(erpProduct, "Product cannot be null");
        Objects.requireNonNull(repo, "Repository cannot be null");

        // The context comes from the repository, so the business object always shares the
        // repository's context.
        return new ORMProductBOImpl(erpProduct, repo.getContext(), repo, cacheEngine);
    }

    /**
     * Sets the cache engine.
     *
     * @param cacheEngine
     *            Cache engine to use for the product bo, may be null.
     */
    public void setCacheEngine(CacheEngine cacheEngine)
    {
        // A null engine is allowed and is passed unchanged to every business object created
        // afterwards.
        this.cacheEngine = cacheEngine;
    }
}
