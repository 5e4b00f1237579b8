/* Stand-in of the host's cost price of a product in a currency. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface ProductCostPrice
{
    Money getAmount();

    String getCurrency();

    boolean isNetPrice();
}
