/* Stand-in of the host's payment API result: the output of a refund. */
package com.cyrinor.api.service.payment.v1.result;

public class RefundResult extends AbstractPaymentTransactionResult
{
}
