/* Stand-in of the host's persistent assignment of a product to a catalog category in a domain: besides its key
   (catalogCategoryID, productID: the base product, domainID) it keeps copies of the product's values (rep...),
   whether the assignment is online, and a position among the category's products. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

public class ProductCategoryAssignmentPO extends ORMObject implements ProductCategoryAssignment
{
    public ProductCategoryAssignmentPO(ORMObjectFactory factory, ProductCategoryAssignmentPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(new AttributeDescription(name), value);
    }

    @Override
    public String getProductID()
    {
        return (String)getAttributeValueByName("productID");
    }

    @Override
    public String getCatalogCategoryID()
    {
        return (String)getAttributeValueByName("catalogCategoryID");
    }

    @Override
    public CatalogCategory getCatalogCategory()
    {
        return NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class).getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(getCatalogCategoryID()));
    }

    @Override
    public String getDomainID()
    {
        return (String)getAttributeValueByName("domainID");
    }

    @Override
    public String getRepDomainID()
    {
        return (String)getAttributeValueByName("repDomainID");
    }

    public void setRepDomainID(String value)
    {
        set("repDomainID", value);
    }

    public void setRepTypeCode(int value)
    {
        set("repTypeCode", value);
    }

    public void setRepSKU(String value)
    {
        set("repSKU", value);
    }

    public void setRepOnline(boolean value)
    {
        set("repOnline", value);
    }

    public void setRepAvailable(boolean value)
    {
        set("repAvailable", value);
    }

    public boolean isAssignmentOnline()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("assignmentOnline"));
    }

    public void setAssignmentOnline(boolean value)
    {
        set("assignmentOnline", value);
    }

    public void setRepProductTypeID(String value)
    {
        set("repProductTypeID", value);
    }

    public void setRepOfferedProductID(String value)
    {
        set("repOfferedProductID", value);
    }

    /** The position among the category's products; null if none is set. */
    public Double getPosition()
    {
        Number position = (Number)getAttributeValueByName("position");
        return position == null ? null : position.doubleValue();
    }

    public void setPosition(double position)
    {
        set("position", position);
    }

    /** The product as the assignment's domain sees it (see ProductMgr.resolveProductFromID), else the base product. */
    public com.cyrinor.beehive.xcs.capi.product.Product getProduct()
    {
        com.cyrinor.beehive.xcs.capi.product.Product product = NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.product.ProductMgr.class)
                        .resolveProductFromID(getProductID(), getDomainID());
        return product != null ? product
                        : NamingMgr.getInstance().<com.cyrinor.beehive.xcs.internal.product.ProductPOFactory> lookupFactory(
                                        com.cyrinor.beehive.xcs.internal.product.ProductPO.class).getObjectByPrimaryKey(
                                                        new com.cyrinor.beehive.xcs.internal.product.ProductPOKey(getProductID()));
    }
}
