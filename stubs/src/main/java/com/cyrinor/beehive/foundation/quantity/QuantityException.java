/* Stand-in of the host's exception of quantities whose units do not fit. */
package com.cyrinor.beehive.foundation.quantity;

public class QuantityException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QuantityException(String message)
    {
        super(message);
    }
}
