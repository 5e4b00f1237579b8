/* Stand-in of the host's assignment of a product to a catalog category in a domain (the stand-in's
   implementation: ProductCategoryAssignmentPO). */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

public interface ProductCategoryAssignment
{
    String getProductID();

    String getCatalogCategoryID();

    CatalogCategory getCatalogCategory();

    /** The UUID of the domain of the assignment. */
    String getDomainID();

    /** The UUID of the product's domain when it was bound. */
    String getRepDomainID();
}
