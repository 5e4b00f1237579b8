/* Stand-in of the host's price entry of a range of prices: the lowest and the highest price (the price of the
   entry is the lowest). */
package com.cyrinor.beehive.xcs.capi.price;

public class ProductPriceRangeEntry extends ProductPriceEntry
{
    private final ProductPriceEntry minimum;
    private final ProductPriceEntry maximum;

    public ProductPriceRangeEntry(ProductPriceEntry minimum, ProductPriceEntry maximum)
    {
        this.minimum = minimum;
        this.maximum = maximum;
        if (minimum != null)
        {
            setPrice(minimum.getPrice());
            setNetPrice(minimum.isNetPrice());
            setPriceTypeName(minimum.getPriceTypeName());
        }
    }

    public ProductPriceEntry getMinimum()
    {
        return minimum;
    }

    public ProductPriceEntry getMaximum()
    {
        return maximum;
    }
}
