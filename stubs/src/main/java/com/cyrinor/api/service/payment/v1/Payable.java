/* Stand-in of the host's payment API: what is paid, a basket or an order; its ID, its total and its currency. */
package com.cyrinor.api.service.payment.v1;

import com.cyrinor.api.data.common.v1.Money;

public interface Payable
{
    String getID();

    Money getTotalAmount();
}
