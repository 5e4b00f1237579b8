/* Stand-in of the host's legacy payment interface: the result of a cancellation. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentCancelResult
{
}
