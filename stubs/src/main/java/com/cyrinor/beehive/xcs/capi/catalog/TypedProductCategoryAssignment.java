/* Stand-in of the host's typed assignment of a product to a catalog category (a link of a type between the
   two; see TypedProductCategoryAssignmentMgr). */
package com.cyrinor.beehive.xcs.capi.catalog;

public interface TypedProductCategoryAssignment
{
    CatalogCategory getCatalogCategory();
}
