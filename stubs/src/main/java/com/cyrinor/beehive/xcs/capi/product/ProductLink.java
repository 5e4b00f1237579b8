/* Stand-in of the host's product link: a typed link from a source product to a target product at a
   position among the source's outgoing links. Made by Product.createOutgoingProductLink. */
package com.cyrinor.beehive.xcs.capi.product;

public class ProductLink
{
    private final Product sourceProduct;
    private final Product targetProduct;
    private final String typeCode;
    private int position;

    ProductLink(Product sourceProduct, Product targetProduct, String typeCode, int position)
    {
        this.sourceProduct = sourceProduct;
        this.targetProduct = targetProduct;
        this.typeCode = typeCode;
        this.position = position;
    }

    public Product getSourceProduct()
    {
        return sourceProduct;
    }

    public Product getSource()
    {
        return sourceProduct;
    }

    public Product getTargetProduct()
    {
        return targetProduct;
    }

    public String getTypeCode()
    {
        return typeCode;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    public String toString()
    {
        return typeCode + "(" + sourceProduct.getSKU() + " -> " + targetProduct.getSKU() + ")";
    }
}
