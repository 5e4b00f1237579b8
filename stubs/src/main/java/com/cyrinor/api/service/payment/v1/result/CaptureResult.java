/* Stand-in of the host's payment API result: the output of a capture. */
package com.cyrinor.api.service.payment.v1.result;

public class CaptureResult extends AbstractPaymentTransactionResult
{
}
