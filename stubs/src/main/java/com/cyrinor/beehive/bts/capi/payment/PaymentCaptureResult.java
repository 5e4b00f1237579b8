/* Stand-in of the host's legacy payment interface: the result of a capture. */
package com.cyrinor.beehive.bts.capi.payment;

public class PaymentCaptureResult
{
}
