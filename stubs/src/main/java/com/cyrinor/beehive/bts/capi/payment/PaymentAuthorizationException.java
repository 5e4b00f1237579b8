/* Stand-in of the host's legacy payment interface: an authorization that failed. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentAuthorizationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PaymentAuthorizationException(String message)
    {
        super(message);
    }
}
