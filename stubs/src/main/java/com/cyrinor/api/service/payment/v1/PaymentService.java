/* Stand-in of the host's payment service API (version 1), as the payment services of the parts offer it. */
package com.cyrinor.api.service.payment.v1;

public interface PaymentService
{
    String getID();
}
