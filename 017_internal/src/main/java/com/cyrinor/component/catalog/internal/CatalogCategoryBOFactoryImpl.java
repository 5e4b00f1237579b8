/*
 * Wraps a catalog category and its repository in a new ORM-backed category business object; the
 * factory holds no state, so one instance can serve every caller.
 */
package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;

/**
 * Catalog category business object factory implementation
 */
public class CatalogCategoryBOFactoryImpl implements CatalogCategoryBOFactory
{
    @Override
    public CatalogCategoryBO create(final CatalogCategory catalogCategory, final CatalogCategoryBORepository repository)
    {
        return new ORMCatalogCategoryBOImpl(catalogCategory, repository);
    }
}
