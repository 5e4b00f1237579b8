/* Stand-in of the host's legacy payment interface: the result of a refund. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentRefundResult
{
}
