/* Stand-in of the host's variation attribute of a product master: the name of the product attribute whose
   values tell its variations apart, at a position; made by Product.createVariableVariationAttribute. */
package com.cyrinor.beehive.xcs.capi.productvariation;

import com.cyrinor.beehive.xcs.capi.product.Product;

public class VariableVariationAttribute
{
    private final Product productMaster;
    private final String attributeName;
    private final int position;

    public VariableVariationAttribute(Product productMaster, String attributeName, int position)
    {
        this.productMaster = productMaster;
        this.attributeName = attributeName;
        this.position = position;
    }

    public Product getProductMaster()
    {
        return productMaster;
    }

    /** The name of the product attribute. */
    public String getName()
    {
        return attributeName;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public String toString()
    {
        return attributeName;
    }
}
