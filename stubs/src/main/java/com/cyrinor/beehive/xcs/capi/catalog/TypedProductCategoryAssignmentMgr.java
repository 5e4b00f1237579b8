/* Stand-in of the host's manager of typed product category assignments (the stand-in's implementation:
   xcs.internal.catalog.TypedProductCategoryAssignmentMgrImpl). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

public interface TypedProductCategoryAssignmentMgr
{
    /** Assigns the product to the category with a link of the type, after the product's links of that type. */
    TypedProductCategoryAssignment createTypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category);

    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, CatalogCategory category);

    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, Product product);

    /** The product's assignments of the type, by position. */
    Collection<TypedProductCategoryAssignment> getSortedTypedProductCategoryAssignments(Product product, String typeCodeName);

    /** The typed assignments of products to the category. */
    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(CatalogCategory category);

    void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment);
}
