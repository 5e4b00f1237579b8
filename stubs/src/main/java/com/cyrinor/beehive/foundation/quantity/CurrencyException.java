/* Stand-in of the host's currency exception: money of different currencies in one calculation. */
package com.cyrinor.beehive.foundation.quantity;

public class CurrencyException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CurrencyException(String message)
    {
        super(message);
    }
}
