/*
 * Holds a quantity and its money price as a fixed pair. Sorting looks only at the quantity.
 */
package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * The price of one piece from a quantity on; scaled prices sort by their quantities.
 */
public class ScaledPrice implements Comparable<ScaledPrice>
{
    private final Quantity quantity;
    private final Money price;

    public ScaledPrice(Quantity quantity, Money price)
    {
        this.quantity = quantity;
        this.price = price;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public Money getPrice()
    {
        return price;
    }

    @Override
    public int compareTo(ScaledPrice other)
    {
        // Compares the quantity values alone, ignoring the price and the unit. For example, 5
        // against 10 gives a negative result, and two entries with equal values compare as 0 even
        // when their prices differ.
        return quantity.getValue().compareTo(other.quantity.getValue());
    }

    @Override
    public String toString()
    {
        return quantity + ": " + price;
    }
}
