/*
 * Decides whether a category is currently visible under a catalog filter. It unwraps both business
 * objects to their persistent objects through the PersistentObjectBOExtension extension and
 * delegates the check to CatalogFilterViewingHelper.
 */
package com.cyrinor.component.catalog.orm.internal.filter;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.filter.CatalogFilterCategoryViewingProvider;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterViewingHelper;

/**
 * Implementation of the interface CatalogFilterCategoryViewingProvider.
 */

public class CatalogFilterCategoryViewingProviderImpl implements CatalogFilterCategoryViewingProvider {

    @Override
    public boolean isCurrentlyVisible(CatalogFilterBO catalogFilter, CatalogCategoryBO category) {

        // Both BOs are expected to carry an extension under this ID whose persistent objects are a
        // CatalogCategory and a CatalogFilter; any other type makes the cast throw
        // ClassCastException.
        PersistentObjectBOExtension productPOExtension = (PersistentObjectBOExtension) category.getExtension(
                        "PersistentObjectBOExtension");
        CatalogCategory catalogCategoryPO = (CatalogCategory) productPOExtension.getPersistentObject();

        PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension) catalogFilter.getExtension(
                        "PersistentObjectBOExtension");
        CatalogFilter catalogFilterPO = (CatalogFilter) poExtension.getPersistentObject();

        // A new helper is built from the filter's persistent object on each call, so no state is
        // kept between calls.
        CatalogFilterViewingHelper viewingHelper = new CatalogFilterViewingHelper(catalogFilterPO);

        return viewingHelper.isCurrentlyVisible(catalogCategoryPO);
    }

}
