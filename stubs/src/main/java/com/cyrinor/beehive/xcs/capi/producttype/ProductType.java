/* Stand-in of the host's product type: the type code of a product (bits of its types). */
package com.cyrinor.beehive.xcs.capi.producttype;

public class ProductType
{
    private final int typeCode;

    public ProductType(int typeCode)
    {
        this.typeCode = typeCode;
    }

    public int getTypeCode()
    {
        return typeCode;
    }
}
