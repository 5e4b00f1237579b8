package com.cyrinor.component.product.orm.internal.link.cache;

import java.util.Objects;

/**
 * The key of a product's outgoing product links in the cache: the product's ID.
 */
public class ProductProductLinksCacheKey
{
    private final String productBOID;

    public ProductProductLinksCacheKey(String productBOID)
    {
        this.productBOID = productBOID;
    }

    /**
     * Equal by product ID alone, so a key made from the same ID finds and replaces or clears the
     * entry. A null ID equals a null ID.
     */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof ProductProductLinksCacheKey
                        && Objects.equals(productBOID, ((ProductProductLinksCacheKey)other).productBOID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(productBOID);
    }
}
