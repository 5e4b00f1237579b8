/* Stand-in of the host's product reference: a product known by its SKU and the name of its domain. */
package com.cyrinor.beehive.xcs.common;

import java.io.Serializable;
import java.util.Objects;

public class ProductRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String productSKU;
    private final String domainName;

    public ProductRef(String productSKU, String domainName)
    {
        this.productSKU = productSKU;
        this.domainName = domainName;
    }

    public String getProductSKU()
    {
        return productSKU;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductRef && Objects.equals(((ProductRef)o).productSKU, productSKU)
                        && Objects.equals(((ProductRef)o).domainName, domainName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(productSKU, domainName);
    }

    @Override
    public String toString()
    {
        return productSKU + "@" + domainName;
    }
}
