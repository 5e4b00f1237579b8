/* Stand-in of the host's typed assignment of a product to a catalog category: a persistent link
   (TypedProductCategoryAssignmentPO) of a type code of the group TypedProductCategoryAssignment (a name ending in
   _C is the type of a link from the category to the product), in the domain of the product, at a position
   among the product's links of that type. Made by TypedProductCategoryAssignmentMgr. */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

public abstract class TypedProductCategoryAssignment extends PersistentObjectPO implements Positionable
{
    public static final String TYPE_CODE_GROUP = "TypedProductCategoryAssignment";
    public static final AttributeDescription typeCodeAttribute = new AttributeDescription("typeCode");
    public static final AttributeDescription productIDAttribute = new AttributeDescription("productID");
    public static final AttributeDescription catalogCategoryIDAttribute = new AttributeDescription("catalogCategoryID");
    public static final AttributeDescription positionAttribute = new AttributeDescription("position");

    protected TypedProductCategoryAssignment(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    /** The type code of that name in the group TypedProductCategoryAssignment, or null. */
    public static TypeCodeDefinition typeCodeDefinition(String name)
    {
        return NamingMgr.getManager(TypeCodeRegistry.class).getTypeCodeDefinition(name, TYPE_CODE_GROUP);
    }

    /** The name of the assignment's type code. */
    public String getTypeCodeName()
    {
        Object code = getAttributeValue(typeCodeAttribute);
        return NamingMgr.getManager(TypeCodeRegistry.class).getTypeCodeDefinitions(TYPE_CODE_GROUP).stream()
                        .filter(d -> code != null && d.getTypeCode() == ((Number)code).intValue()).map(TypeCodeDefinition::getName)
                        .findFirst().orElse(null);
    }

    public String getTypeCode()
    {
        return getTypeCodeName();
    }

    /** The product, or null once it is removed. */
    public Product getProduct()
    {
        return NamingMgr.getManager(ProductMgr.class).resolveProductFromID(getProductID(), getDomainID());
    }

    public CatalogCategory getCatalogCategory()
    {
        return NamingMgr.getManager(CatalogMgr.class).resolveCatalogCategoryFromID(getCatalogCategoryID());
    }

    public String getProductID()
    {
        return (String)getAttributeValue(productIDAttribute);
    }

    public String getCatalogCategoryID()
    {
        return (String)getAttributeValue(catalogCategoryIDAttribute);
    }

    @Override
    public double getPosition()
    {
        Number position = (Number)getAttributeValue(positionAttribute);
        return position == null ? 0 : position.doubleValue();
    }

    @Override
    public void setPosition(double position)
    {
        setAttributeValue(positionAttribute, position);
    }

    /** The assignment's reference: type, product and category. */
    public String getTypedProductCategoryAssignmentRef()
    {
        return getTypeCodeName() + ":" + getProductID() + ":" + getCatalogCategoryID();
    }

    @Override
    public String toString()
    {
        return getTypedProductCategoryAssignmentRef();
    }
}
