/* Stand-in of the host's product line item of a basket: a quantity of an offered product at a single net
   price, and its tax rate; the gross price adds the tax. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;

public class ProductLineItem
{
    private final ProductRef offerProductRef;
    private final Quantity quantity;
    private final Money singleNetPrice;
    private BigDecimal taxRate = BigDecimal.ZERO;

    ProductLineItem(ProductRef offerProductRef, Quantity quantity, Money singleNetPrice)
    {
        this.offerProductRef = offerProductRef;
        this.quantity = quantity;
        this.singleNetPrice = singleNetPrice;
    }

    public ProductRef getOfferProductRef()
    {
        return offerProductRef;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public boolean isBasedOnNetPrice()
    {
        return true;
    }

    /** The net price of the quantity (PC: in the purchase currency). */
    public Money getNetPricePC()
    {
        return MoneyCalculator.createLowPrecisionCalculator().multiply(singleNetPrice, quantity.getValue().doubleValue());
    }

    public Money getGrossPricePC()
    {
        return MoneyCalculator.createLowPrecisionCalculator().multiply(getNetPricePC(),
                        1 + taxRate.doubleValue() / 100);
    }

    public BigDecimal getTaxRate()
    {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate)
    {
        this.taxRate = taxRate;
    }

    @Override
    public String toString()
    {
        return quantity + " x " + offerProductRef + " at " + singleNetPrice + ", tax " + taxRate.toPlainString() + "%";
    }
}
