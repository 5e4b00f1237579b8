package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * The products assigned to a catalog category by hand.
 */
public interface CatalogCategoryBOManualProductAssignmentExtension extends BusinessObjectExtension<CatalogCategoryBO>
{
    /**
     * Works on hand-made assignments of the extended category; removeProductBO is its counterpart.
     */
    void addProductBO(ProductBO productBO);

    void removeProductBO(ProductBO productBO);
}
