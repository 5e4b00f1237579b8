/* Stand-in of the host's quantity: an amount in a unit (the empty unit for pieces). */
package com.cyrinor.beehive.foundation.quantity;

import java.math.BigDecimal;
import java.util.Objects;

public class Quantity implements java.io.Serializable
{
    /** The quantity without a value (and unit). */
    public static final Quantity NOT_AVAILABLE = new Quantity((BigDecimal)null, null);

    private final BigDecimal value;
    private final String unit;

    public Quantity(BigDecimal value, String unit)
    {
        this.value = value;
        this.unit = unit == null ? "" : unit;
    }

    /** A quantity given as text, such as "2.5". */
    public Quantity(String value, String unit)
    {
        this(new BigDecimal(value), unit);
    }

    /** One of the unit. */
    public static Quantity getOneQuantity(String unit)
    {
        return new Quantity(BigDecimal.ONE, unit);
    }

    /** Zero of the unit. */
    public static Quantity getZeroQuantity(String unit)
    {
        return new Quantity(BigDecimal.ZERO, unit);
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public String getUnit()
    {
        return unit;
    }

    public boolean isOfSameUnit(Quantity other)
    {
        return unit.equals(other.unit);
    }

    public boolean isPositive()
    {
        return value.signum() > 0;
    }

    public boolean isNegative()
    {
        return value.signum() < 0;
    }

    public boolean isZero()
    {
        return value.signum() == 0;
    }

    /** Whether the quantity has a value. */
    public boolean isAvailable()
    {
        return value != null;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Quantity && ((Quantity)o).unit.equals(unit)
                        && (value == null || ((Quantity)o).value == null ? value == ((Quantity)o).value : ((Quantity)o).value.compareTo(value) == 0);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(unit, value == null ? null : value.stripTrailingZeros());
    }

    @Override
    public String toString()
    {
        return value.toPlainString() + (unit.isEmpty() ? "" : " " + unit);
    }
}
