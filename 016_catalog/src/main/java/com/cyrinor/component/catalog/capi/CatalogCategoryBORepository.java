package com.cyrinor.component.catalog.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * A repository of catalog categories (a catalog is one for its categories).
 */
public interface CatalogCategoryBORepository extends BusinessObjectRepository
{
    /** The category of that UUID, or null. */
    CatalogCategoryBO getCatalogCategoryBOByID(String id);

    /**
     * Each catalog implements this interface too, and removes its own categories through it.
     */
    void deleteCatalogCategoryBO(String id);

    void deleteCatalogCategoryBO(CatalogCategoryBO catalogCategoryBO);
}
