/*
 * Declares read access to a category's product binding (type, attribute, value and query string),
 * each product's position and the range of positions, and checks of whether products, online
 * products or one given product are assigned.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * The product binding of a catalog category and the positions of its products.
 */
public interface CatalogCategoryBOProductExtension extends BusinessObjectExtension<CatalogCategoryBO>
{
    int getProductBindingType();

    String getProductBindingAttribute();

    String getProductBindingValue();

    double getProductPosition(ProductBO productBO);

    String getProductQueryString();

    double getProductsMaxPosition();

    double getProductsMinPosition();

    boolean hasOnlineProducts();

    boolean hasProducts();

    boolean isInProducts(ProductBO productBO);

    boolean isProductAssignmentOnline(ProductBO productBO);
}
