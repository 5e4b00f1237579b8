/* Stand-in of the host's manager of typed product category assignments, kept in memory. */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.inject.Singleton;

@Singleton
public class TypedProductCategoryAssignmentMgr
{
    private final List<TypedProductCategoryAssignment> assignments = new CopyOnWriteArrayList<>();

    /** Assigns the product to the category with a link of the type, after the product's links of that type. */
    public TypedProductCategoryAssignment createTypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category)
    {
        double position = getTypedProductCategoryAssignments(typeCodeName, product).stream()
                        .mapToDouble(TypedProductCategoryAssignment::getPosition).max().orElse(0) + 1;
        TypedProductCategoryAssignment assignment = new TypedProductCategoryAssignment(typeCodeName, product, category, position);
        assignments.add(assignment);
        return assignment;
    }

    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, CatalogCategory category)
    {
        return assignments.stream().filter(a -> a.getTypeCodeName().equals(typeCodeName) && a.getCatalogCategoryID().equals(category.getUUID()))
                        .collect(Collectors.toList());
    }

    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, Product product)
    {
        return assignments.stream().filter(a -> a.getTypeCodeName().equals(typeCodeName) && a.getProductID().equals(product.getUUID()))
                        .collect(Collectors.toList());
    }

    /** The product's assignments of the type, by position. */
    public Collection<TypedProductCategoryAssignment> getSortedTypedProductCategoryAssignments(Product product, String typeCodeName)
    {
        return getTypedProductCategoryAssignments(typeCodeName, product).stream()
                        .sorted(Comparator.comparingDouble(TypedProductCategoryAssignment::getPosition)).collect(Collectors.toList());
    }
}
