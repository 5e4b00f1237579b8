package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;

/**
 * Catalog category business object factory
 */
public interface CatalogCategoryBOFactory
{
    /**
     * Create a new CatalogCategoryBO
     *
     * @param catalogCategory catalog category
     * @param repository category repository
     * @return CatalogCategoryBO
     */
    public CatalogCategoryBO create(CatalogCategory catalogCategory, CatalogCategoryBORepository repository);
}
