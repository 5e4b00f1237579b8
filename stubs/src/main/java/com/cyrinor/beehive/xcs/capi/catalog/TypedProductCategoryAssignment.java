/* Stand-in of the host's typed assignment of a product to a catalog category (a link of a type code of the
   group TypedProductCategoryAssignment) at a position; made by TypedProductCategoryAssignmentMgr. */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class TypedProductCategoryAssignment
{
    private final String typeCodeName;
    private final String productID;
    private final String catalogCategoryID;
    private final String domainID;
    private final double position;

    public TypedProductCategoryAssignment(String typeCodeName, Product product, CatalogCategory category, double position)
    {
        this.typeCodeName = typeCodeName;
        this.productID = product.getUUID();
        this.catalogCategoryID = category.getUUID();
        this.domainID = product.getDomainID();
        this.position = position;
    }

    public String getTypeCodeName()
    {
        return typeCodeName;
    }

    /** The product, or null once it is removed. */
    public Product getProduct()
    {
        return NamingMgr.getManager(ProductMgr.class).resolveProductFromID(productID, domainID);
    }

    public CatalogCategory getCatalogCategory()
    {
        return NamingMgr.getManager(CatalogMgr.class).resolveCatalogCategoryFromID(catalogCategoryID);
    }

    public String getProductID()
    {
        return productID;
    }

    public String getCatalogCategoryID()
    {
        return catalogCategoryID;
    }

    public String getDomainID()
    {
        return domainID;
    }

    public double getPosition()
    {
        return position;
    }

    /** The assignment's reference: type, product and category. */
    public String getTypedProductCategoryAssignmentRef()
    {
        return typeCodeName + ":" + productID + ":" + catalogCategoryID;
    }

    @Override
    public String toString()
    {
        return getTypedProductCategoryAssignmentRef();
    }
}
