/* Stand-in of the host's manager of typed product category assignments (the stand-in's implementation:
   xcs.internal.catalog.TypedProductCategoryAssignmentMgrImpl). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;

import java.util.Collection;

public interface TypedProductCategoryAssignmentMgr
{
    /** Assigns the product to the category with a link of the type, after the product's links of that type. */
    TypedProductCategoryAssignment createTypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category);

    /** Assigns the product to the category (their UUIDs) in the domain of that UUID with a link of the type (no
        position). */
    TypedProductCategoryAssignment createTypedProductCategoryAssignment(String catalogCategoryID, String productID, String domainID,
                    String typeCodeName);

    /** The assignment of the type of the product to the category in the domain, or null. */
    TypedProductCategoryAssignment getTypedProductCategoryAssignment(String catalogCategoryID, String productID, String domainID,
                    String typeCodeName);

    /** The type code of that name in the group TypedProductCategoryAssignment, or null. */
    TypeCodeDefinition getTypeCodeDefinitionForName(String typeCodeName);

    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, CatalogCategory category);

    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, Product product);

    /** The product's assignments of the type, by position. */
    Collection<TypedProductCategoryAssignment> getSortedTypedProductCategoryAssignments(Product product, String typeCodeName);

    /** The typed assignments of products to the category. */
    Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(CatalogCategory category);

    void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment);
}
