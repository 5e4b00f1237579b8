/* Stand-in of the host's assignment of a product to a bundle, with its quantity. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.foundation.quantity.Quantity;

public class BundledProduct
{
    private final Product bundle;
    private final Product product;
    private final Quantity quantity;

    public BundledProduct(Product bundle, Product product, Quantity quantity)
    {
        this.bundle = bundle;
        this.product = product;
        this.quantity = quantity;
    }

    public Product getBundle()
    {
        return bundle;
    }

    public Product getProduct()
    {
        return product;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }
}
