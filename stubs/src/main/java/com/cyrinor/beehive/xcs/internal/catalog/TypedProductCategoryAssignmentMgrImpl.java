/* Stand-in of the host's manager of typed product category assignments: persistent
   TypedProductCategoryAssignmentPO objects of the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TypedProductCategoryAssignmentMgrImpl implements TypedProductCategoryAssignmentMgr
{
    private static TypedProductCategoryAssignmentPOFactory factory()
    {
        return NamingMgr.getInstance().lookupFactory(TypedProductCategoryAssignmentPO.class);
    }

    @SuppressWarnings("unchecked")
    private static List<TypedProductCategoryAssignment> where(String condition, Object... parameters)
    {
        return new ArrayList<>(factory().getObjectsBySQLWhere(condition, parameters));
    }

    /** The number of the type code (none that an assignment has if there is no such type code). */
    private static int code(String typeCodeName)
    {
        TypeCodeDefinition definition = TypedProductCategoryAssignment.typeCodeDefinition(typeCodeName);
        return definition == null ? -1 : definition.getTypeCode();
    }

    private static int typeCode(String typeCodeName)
    {
        TypeCodeDefinition definition = TypedProductCategoryAssignment.typeCodeDefinition(typeCodeName);
        if (definition == null)
        {
            throw new IllegalArgumentException("No type code " + typeCodeName + " of the group " + TypedProductCategoryAssignment.TYPE_CODE_GROUP);
        }
        return definition.getTypeCode();
    }

    @Override
    public TypedProductCategoryAssignment createTypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category)
    {
        double position = getTypedProductCategoryAssignments(typeCodeName, product).stream()
                        .mapToDouble(TypedProductCategoryAssignment::getPosition).max().orElse(0) + 1;
        TypedProductCategoryAssignment assignment = createTypedProductCategoryAssignment(category.getUUID(), product.getUUID(),
                        product.getDomainID(), typeCodeName);
        assignment.setPosition(position);
        return assignment;
    }

    @Override
    public TypedProductCategoryAssignment createTypedProductCategoryAssignment(String catalogCategoryID, String productID, String domainID,
                    String typeCodeName)
    {
        return factory().create(domainID, typeCode(typeCodeName), productID, catalogCategoryID);
    }

    @Override
    public TypedProductCategoryAssignment getTypedProductCategoryAssignment(String catalogCategoryID, String productID, String domainID,
                    String typeCodeName)
    {
        return where("catalogCategoryID = ? and productID = ? and domainID = ? and typeCode = ?", catalogCategoryID, productID, domainID,
                        code(typeCodeName)).stream().findFirst().orElse(null);
    }

    @Override
    public TypeCodeDefinition getTypeCodeDefinitionForName(String typeCodeName)
    {
        return TypedProductCategoryAssignment.typeCodeDefinition(typeCodeName);
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, CatalogCategory category)
    {
        return where("typeCode = ? and catalogCategoryID = ?", code(typeCodeName), category.getUUID());
    }

    @Override
    public Collection<TypedProductCategoryAssignment> getTypedProductCategoryAssignments(String typeCodeName, Product product)
    {
        return where("typeCode = ? and productID = ?", code(typeCodeName), product.getUUID());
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
        return where("catalogCategoryID = ?", category.getUUID());
    }

    @Override
    public void removeTypedProductCategoryAssignment(TypedProductCategoryAssignment assignment)
    {
        assignment.remove();
    }
}
