/* Stand-in of the host's payment API: a payment instrument, its ID and the parameters it holds. */
package com.cyrinor.api.data.payment.v1;

import java.util.Collection;

public interface PaymentInstrument
{
    String getID();

    Collection<PaymentParameterGroup> getParameterGroups();
}
