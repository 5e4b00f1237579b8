/* Stand-in of the host's manager of typed product category assignments (the stand-in's implementation:
   xcs.internal.catalog.TypedProductCategoryAssignmentMgrImpl). */
package com.cyrinor.beehive.xcs.capi.catalog;

import java.util.Collection;

public interface TypedProductCategoryAssignmentMgr
{
    /** The typed assignments of products to the category. */
    Collection<? extends TypedProductCategoryAssignment> getTypedProductCategoryAssignments(CatalogCategory category);

    void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment);
}
