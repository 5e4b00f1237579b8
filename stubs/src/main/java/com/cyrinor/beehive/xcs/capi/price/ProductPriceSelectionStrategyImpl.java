/* Stand-in of the host's selection strategy of the prices of a price type: the lowest available price is the
   best (ProductPriceSelectionStrategy.LOWEST_PRICE). */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;

public class ProductPriceSelectionStrategyImpl implements ProductPriceSelectionStrategy
{
    private final String priceTypeRegistryName;

    public ProductPriceSelectionStrategyImpl(String priceTypeRegistryName)
    {
        this.priceTypeRegistryName = priceTypeRegistryName;
    }

    public String getPriceTypeRegistryName()
    {
        return priceTypeRegistryName;
    }

    @Override
    public int compare(Money a, Money b)
    {
        return LOWEST_PRICE.compare(a, b);
    }
}
