/* Stand-in of the host's exception of money in a currency that does not fit. */
package com.cyrinor.beehive.foundation.quantity;

public class CurrencyException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CurrencyException(String message)
    {
        super(message);
    }
}
