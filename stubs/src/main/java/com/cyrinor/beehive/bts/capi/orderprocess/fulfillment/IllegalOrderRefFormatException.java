/* Stand-in of the host's exception of a text that is no order reference. */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

public class IllegalOrderRefFormatException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IllegalOrderRefFormatException(String message)
    {
        super(message);
    }
}
