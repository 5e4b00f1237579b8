/* Stand-in of the host's payment API result: the output of an authorization. */
package com.cyrinor.api.service.payment.v1.result;

public class AuthorizationResult extends AbstractPaymentTransactionResult
{
}
