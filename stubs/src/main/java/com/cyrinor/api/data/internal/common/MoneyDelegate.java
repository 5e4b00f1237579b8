/* Stand-in of the host's API data delegate: the platform's money as an API money value. */
package com.cyrinor.api.data.internal.common;

import com.cyrinor.api.data.common.v1.Money;

public class MoneyDelegate extends Money
{
    public MoneyDelegate(com.cyrinor.beehive.foundation.quantity.Money money)
    {
        super(money.getCurrencyMnemonic(), money.getValue());
    }
}
