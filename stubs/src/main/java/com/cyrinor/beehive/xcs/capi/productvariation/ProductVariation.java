/* Stand-in of the host's product variation: the variation of a product master that a product is (its ID). */
package com.cyrinor.beehive.xcs.capi.productvariation;

public abstract class ProductVariation
{
    /** The UUID of the product that is the variation. */
    public abstract String getProductID();
}
