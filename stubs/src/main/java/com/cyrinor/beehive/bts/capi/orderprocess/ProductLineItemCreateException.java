/* Stand-in of the host's exception of a product line item that cannot be made (such as of an unknown product). */
package com.cyrinor.beehive.bts.capi.orderprocess;

public class ProductLineItemCreateException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProductLineItemCreateException(String message)
    {
        super(message);
    }
}
