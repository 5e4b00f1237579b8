/* Stand-in of the host's API quantity value: an amount and a unit. */
package com.cyrinor.api.data.common.v1;

import java.math.BigDecimal;

public class Quantity
{
    private final BigDecimal value;
    private final String unit;

    public Quantity(BigDecimal value, String unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public String getUnit()
    {
        return unit;
    }
}
