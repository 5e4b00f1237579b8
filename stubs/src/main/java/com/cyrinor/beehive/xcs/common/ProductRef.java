/* Stand-in of the host's product reference: a product known by its SKU and the name of its domain; its text
   form is "<SKU>@<domain name>". */
package com.cyrinor.beehive.xcs.common;

import java.io.Serializable;
import java.util.Objects;

public class ProductRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The reference of no product. */
    public static final ProductRef NOT_AVAILABLE = new ProductRef(null, null);

    private final String productSKU;
    private final String domainName;

    public ProductRef(String productSKU, String domainName)
    {
        this.productSKU = productSKU;
        this.domainName = domainName;
    }

    /** The reference of the text form "<SKU>@<domain name>". */
    public static ProductRef fromString(String text) throws IllegalProductRefFormatException
    {
        int at = text == null ? -1 : text.lastIndexOf('@');
        if (at <= 0 || at == text.length() - 1)
        {
            throw new IllegalProductRefFormatException("Not a product reference: '" + text + "'");
        }
        return new ProductRef(text.substring(0, at), text.substring(at + 1));
    }

    /** Whether the reference names a product: an SKU and a domain. */
    public boolean isAvailable()
    {
        return productSKU != null && domainName != null;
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
