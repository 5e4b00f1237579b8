/* Stand-in of the host's strategy of a range of prices: the lowest and the highest of the prices of a master's
   variations or a retail set's parts. */
package com.cyrinor.beehive.xcs.capi.price;

import java.util.Comparator;
import java.util.List;

public abstract class ProductPriceRangeStrategy
{
    /** The range of the prices; a range of no prices has neither end. */
    public ProductPriceRangeEntry getPriceRange(List<ProductPriceEntry> prices)
    {
        Comparator<ProductPriceEntry> byAmount = Comparator.comparing(e -> e.getPrice().getValue());
        return new ProductPriceRangeEntry(prices.stream().min(byAmount).orElse(null), prices.stream().max(byAmount).orElse(null));
    }
}
