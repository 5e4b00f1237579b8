/* Stand-in of the host's key of a product's completeness: the product and the domain. */
package com.cyrinor.beehive.xcs.internal.productcompleteness;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class ProductCompletenessPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String productID;
    private final String domainID;

    public ProductCompletenessPOKey(String productID, String domainID)
    {
        this.productID = productID;
        this.domainID = domainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductCompletenessPOKey && Objects.equals(productID, ((ProductCompletenessPOKey)o).productID)
                        && Objects.equals(domainID, ((ProductCompletenessPOKey)o).domainID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(productID, domainID);
    }
}
