/* Stand-in of the host's payment API: the values of one group of payment parameters, by name. */
package com.cyrinor.api.data.payment.v1;

import java.util.Map;

public interface PaymentParameterGroup
{
    Class<?> getGroupInterface();

    Map<String, Object> getParameters();
}
