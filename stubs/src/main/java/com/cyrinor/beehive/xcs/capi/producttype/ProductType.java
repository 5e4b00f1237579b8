/* Stand-in of the host's product type: the type code of a product (bits of its types). The stand-in's product
   types are known by their type codes: the UUID of one is its type code's text. */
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

    public String getUUID()
    {
        return String.valueOf(typeCode);
    }

    /** The name of the type: the stand-in knows its types by code only, so it is the code's text. */
    public String getName()
    {
        return getUUID();
    }
}
