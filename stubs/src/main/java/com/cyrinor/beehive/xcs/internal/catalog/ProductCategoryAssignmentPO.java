/* Stand-in of the host's persistent assignment of a product to a catalog category. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class ProductCategoryAssignmentPO extends ORMObject implements ProductCategoryAssignment
{
    public ProductCategoryAssignmentPO(ORMObjectFactory factory, ProductCategoryAssignmentPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getProductID()
    {
        return (String)getAttributeValueByName("productID");
    }
}
