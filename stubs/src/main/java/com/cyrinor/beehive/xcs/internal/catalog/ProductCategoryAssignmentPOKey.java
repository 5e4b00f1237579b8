/* Stand-in of the host's primary key of product category assignments: the category, the (base) product and the
   domain of the assignment. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class ProductCategoryAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String catalogCategoryID;
    private final String productID;
    private final String domainID;

    public ProductCategoryAssignmentPOKey(String catalogCategoryID, String productID, String domainID)
    {
        this.catalogCategoryID = catalogCategoryID;
        this.productID = productID;
        this.domainID = domainID;
    }

    public String getProductID()
    {
        return productID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductCategoryAssignmentPOKey && keyAttributes().equals(((ProductCategoryAssignmentPOKey)o).keyAttributes());
    }

    @Override
    public int hashCode()
    {
        return keyAttributes().hashCode();
    }
}
