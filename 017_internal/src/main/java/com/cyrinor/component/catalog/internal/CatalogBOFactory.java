package com.cyrinor.component.catalog.internal;

import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.mvc.capi.catalog.Catalog;

/**
 * Catalog business object factory
 */
public interface CatalogBOFactory
{
    /**
     * Created a new ORMCatalogBOImpl instance
     *
     * @param catalog model
     * @param catalogBORepository repository
     * @return the ORMCatalogBOImpl instance
     */
    CatalogBO create(Catalog catalog, CatalogBORepository catalogBORepository);
}
