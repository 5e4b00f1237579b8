/* Stand-in of the host's product variation: a product as a variation of its product master. */
package com.cyrinor.beehive.xcs.capi.product;

public class ProductVariation extends com.cyrinor.beehive.xcs.capi.productvariation.ProductVariation
{
    private final Product productMaster;
    private final Product masteredProduct;

    ProductVariation(Product productMaster, Product masteredProduct)
    {
        this.productMaster = productMaster;
        this.masteredProduct = masteredProduct;
    }

    public Product getProductMaster()
    {
        return productMaster;
    }

    /** The product that is the variation. */
    public Product getMasteredProduct()
    {
        return masteredProduct;
    }

    /** The UUID of the product that is the variation. */
    @Override
    public String getProductID()
    {
        return masteredProduct.getUUID();
    }
}
