/* Stand-in of the host's key of a persistent product category assignment: product and category. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class ProductCategoryAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String productID;
    private final String catalogCategoryID;

    public ProductCategoryAssignmentPOKey(String productID, String catalogCategoryID)
    {
        this.productID = productID;
        this.catalogCategoryID = catalogCategoryID;
    }

    public String getProductID()
    {
        return productID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductCategoryAssignmentPOKey && Objects.equals(productID, ((ProductCategoryAssignmentPOKey)o).productID)
                        && Objects.equals(catalogCategoryID, ((ProductCategoryAssignmentPOKey)o).catalogCategoryID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(productID, catalogCategoryID);
    }
}
