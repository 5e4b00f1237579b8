/* Stand-in of the host's list price of a product in a currency. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface ProductListPrice
{
    Money getAmount();

    String getCurrency();

    boolean isNetPrice();
    /** The amount of the price. */
    default java.math.BigDecimal getValue()
    {
        return getAmount().getValue();
    }
}
