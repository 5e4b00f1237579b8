/* Stand-in of the host's exception of a product line item that cannot be updated from its product. */
package com.cyrinor.beehive.bts.capi.orderprocess;

public class ProductLineItemUpdateException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProductLineItemUpdateException(String message)
    {
        super(message);
    }
}
