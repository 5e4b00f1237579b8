/*
 * Wraps a catalog model and its repository in a new ORM-backed catalog business object, adding the
 * shared category factory; each call yields a separate instance.
 */
package com.cyrinor.component.catalog.internal;

import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.mvc.capi.catalog.Catalog;

/**
 * Catalog business object factory implementation
 */
public class CatalogBOFactoryImpl implements CatalogBOFactory
{
    /**
     * Null until the setter runs, and create passes it on unchecked, so the setter must be called
     * before any create.
     */
    private CatalogCategoryBOFactory catalogCategoryBOFactory;

    @Override
    public CatalogBO create(final Catalog catalog, final CatalogBORepository catalogBORepository)
    {
        return new ORMCatalogBOImpl(catalog, catalogBORepository, catalogCategoryBOFactory);
    }

    public void setCatalogCategoryBOFactory(final CatalogCategoryBOFactory catalogCategoryBOFactory)
    {
        this.catalogCategoryBOFactory = catalogCategoryBOFactory;
    }
}
