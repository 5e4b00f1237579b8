/* Stand-in of the host's payment API result: the output of a reduction. */
package com.cyrinor.api.service.payment.v1.result;

public class ReduceResult extends AbstractPaymentTransactionResult
{
}
