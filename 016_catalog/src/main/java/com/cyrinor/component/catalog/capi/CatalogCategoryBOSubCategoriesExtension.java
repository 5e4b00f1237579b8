package com.cyrinor.component.catalog.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.List;

/**
 * The sub-categories of a category for a product list: sorted, accessible to the user and holding online
 * products.
 */
public interface CatalogCategoryBOSubCategoriesExtension extends BusinessObjectExtension<CatalogCategoryBO>
{
    /**
     * The categories of the list are sorted and accessible to the user, and each holds online
     * products.
     */
    List<CatalogCategoryBO> getFilteredSortedAccessibleSubCatalogCategoryBOs(UserBO userBO);
}
