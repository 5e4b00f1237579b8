/* Stand-in of the host's key of the values that a derived product holds itself: the product and its domain. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class DerivedProductPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String productID;
    private final String domainID;

    public DerivedProductPOKey(String productID, String domainID)
    {
        this.productID = productID;
        this.domainID = domainID;
    }

    public String getProductID()
    {
        return productID;
    }

    public String getDomainID()
    {
        return domainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DerivedProductPOKey && Objects.equals(productID, ((DerivedProductPOKey)o).productID)
                        && Objects.equals(domainID, ((DerivedProductPOKey)o).domainID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(productID, domainID);
    }
}
