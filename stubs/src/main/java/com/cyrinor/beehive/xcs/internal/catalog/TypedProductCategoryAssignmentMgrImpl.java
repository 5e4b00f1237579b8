/* Stand-in of the host's manager of typed product category assignments: it keeps them in memory. No part in the
   build makes one (050_orm's category links of products would), so a category has none. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class TypedProductCategoryAssignmentMgrImpl implements TypedProductCategoryAssignmentMgr
{
    private final List<TypedProductCategoryAssignment> assignments = new CopyOnWriteArrayList<>();

    @Override
    public Collection<? extends TypedProductCategoryAssignment> getTypedProductCategoryAssignments(CatalogCategory category)
    {
        return assignments.stream().filter(a -> a.getCatalogCategory().getUUID().equals(category.getUUID()))
                        .collect(Collectors.toList());
    }

    @Override
    public void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment)
    {
        assignments.remove(assignment);
    }
}
