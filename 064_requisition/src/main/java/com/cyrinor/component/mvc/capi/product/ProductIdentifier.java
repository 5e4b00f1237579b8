/* An identifier of a product as an owner knows it: the owner (such as the supplier's domain name) and the
   product's reference. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.xcs.common.ProductRef;

public class ProductIdentifier
{
    private final String owner;
    private final ProductRef productRef;

    public ProductIdentifier(String owner, ProductRef productRef)
    {
        this.owner = owner;
        this.productRef = productRef;
    }

    public String getOwner()
    {
        return owner;
    }

    public ProductRef getProductRef()
    {
        return productRef;
    }

    @Override
    public String toString()
    {
        // Owner and reference joined by a colon, with the reference as its own toString prints it.
        return owner + ":" + productRef;
    }
}
