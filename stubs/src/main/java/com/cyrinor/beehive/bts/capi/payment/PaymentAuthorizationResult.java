/* Stand-in of the host's legacy payment interface: the result of an authorization. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentAuthorizationResult
{
}
