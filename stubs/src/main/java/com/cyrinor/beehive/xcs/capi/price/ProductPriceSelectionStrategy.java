/* Stand-in of the host's selection strategy between competing prices: compare(a, b) > 0 when a is worse
   than b. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;

public interface ProductPriceSelectionStrategy
{
    int compare(Money a, Money b);

    /** The lowest available price is the best; a price that is not available is worse than any other. */
    ProductPriceSelectionStrategy LOWEST_PRICE = (a, b) -> {
        boolean aAvailable = a != null && a.isAvailable();
        boolean bAvailable = b != null && b.isAvailable();
        if (!aAvailable || !bAvailable)
        {
            return aAvailable == bAvailable ? 0 : aAvailable ? -1 : 1;
        }
        return a.getValue().compareTo(b.getValue());
    };
}
