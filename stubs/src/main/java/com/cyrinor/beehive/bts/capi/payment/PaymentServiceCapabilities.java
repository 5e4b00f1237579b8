/* Stand-in of the host's legacy payment interface: what a payment service can do, as far as callers ask. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentServiceCapabilities
{
    private final boolean redirectForAuthorizationPossiblyRequired;

    public PaymentServiceCapabilities(boolean redirectForAuthorizationPossiblyRequired)
    {
        this.redirectForAuthorizationPossiblyRequired = redirectForAuthorizationPossiblyRequired;
    }

    public boolean isRedirectForAuthorizationPossiblyRequired()
    {
        return redirectForAuthorizationPossiblyRequired;
    }
}
