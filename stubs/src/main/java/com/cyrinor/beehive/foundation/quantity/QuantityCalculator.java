/* Stand-in of the host's quantity calculator. */
package com.cyrinor.beehive.foundation.quantity;

public class QuantityCalculator
{
    /** The sum; quantities of two units cannot be added. */
    public Quantity add(Quantity a, Quantity b) throws QuantityException
    {
        if (!a.getUnit().equals(b.getUnit()))
        {
            throw new QuantityException("Cannot add " + a + " and " + b);
        }
        return new Quantity(a.getValue().add(b.getValue()), a.getUnit());
    }

    /** The difference; quantities of two units cannot be subtracted. */
    public Quantity subtract(Quantity a, Quantity b) throws QuantityException
    {
        if (!a.getUnit().equals(b.getUnit()))
        {
            throw new QuantityException("Cannot subtract " + b + " from " + a);
        }
        return new Quantity(a.getValue().subtract(b.getValue()), a.getUnit());
    }
}
