/* Stand-in of the host's payment API result: the output of a provider's fast checkout callback. */
package com.cyrinor.api.service.payment.v1.result;

public class FastCheckoutCallbackResult extends CallbackResult
{
}
