/* Stand-in of the host's implicit assignment of a product to a catalog category (the table
   IPRODUCTCATEGORYASSIGNMENT): the host's search index puts a dynamic category's products there, with a position
   among them; the stand-in has no search index, so what makes them is the ORM (ImplicitProductCategoryAssignmentPOFactory).
   Attributes categoryID, productID, productDomainID and position. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class ImplicitProductCategoryAssignmentPO extends PersistentObjectPO
{
    public ImplicitProductCategoryAssignmentPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    public String getCategoryID()
    {
        return (String)getAttributeValueByName("categoryID");
    }

    public String getProductDomainID()
    {
        return (String)getAttributeValueByName("productDomainID");
    }

    /** The product in the product domain. */
    public Product getProduct()
    {
        return NamingMgr.getManager(ProductMgr.class).resolveProductFromID((String)getAttributeValueByName("productID"), getProductDomainID());
    }

    /** The position among the category's products; null if none is set. */
    public Double getPosition()
    {
        Number position = (Number)getAttributeValueByName("position");
        return position == null ? null : position.doubleValue();
    }
}
