/* Stand-in of the host's manager of typed product category assignments: it keeps them in memory. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class TypedProductCategoryAssignmentMgrImpl implements TypedProductCategoryAssignmentMgr
{
    private final List<TypedProductCategoryAssignment> assignments = new CopyOnWriteArrayList<>();

    @Override
    public TypedProductCategoryAssignment createTypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category)
    {
        double position = getTypedProductCategoryAssignments(typeCodeName, product).stream()
                        .mapToDouble(TypedProductCategoryAssignment::getPosition).max().orElse(0) + 1;
        TypedProductCategoryAssignment assignment = new TypedProductCategoryAssignment(typeCodeName, product, category, position);
        assignments.add(assignment);
        return assignment;
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, CatalogCategory category)
    {
        return assignments.stream().filter(a -> a.getTypeCodeName().equals(typeCodeName) && a.getCatalogCategoryID().equals(category.getUUID()))
                        .collect(Collectors.toList());
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, Product product)
    {
        return assignments.stream().filter(a -> a.getTypeCodeName().equals(typeCodeName) && a.getProductID().equals(product.getUUID()))
                        .collect(Collectors.toList());
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getSortedTypedProductCategoryAssignments(Product product, String typeCodeName)
    {
        return getTypedProductCategoryAssignments(typeCodeName, product).stream()
                        .sorted(Comparator.comparingDouble(TypedProductCategoryAssignment::getPosition)).collect(Collectors.toList());
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(CatalogCategory category)
    {
        return assignments.stream().filter(a -> a.getCatalogCategoryID().equals(category.getUUID())).collect(Collectors.toList());
    }

    @Override
    public void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment)
    {
        assignments.remove(assignment);
    }
}
