/*
 * Keeps three fixed tables that map each unit symbol to its size in the base unit of its kind.
 * Lookups match symbols with case ignored. A conversion multiplies by the source unit's size and
 * divides by the target unit's size. The tables are static and cannot be modified, so every
 * instance gives the same answers.
 */
package com.cyrinor.component.foundation.internal.measurement;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The metric and imperial units of length (base unit cm), mass (base unit kg) and volume (base unit l), by
 * their symbols, each with its size in the base unit.
 */
public class UnitOfMeasurementProviderImpl implements UnitOfMeasurementProvider
{
    /**
     * The sizes are in cm, so "cm" has size 1 and matches getBaseUnitOfLength.
     */
    private static final Map<String, BigDecimal> LENGTH = units("mm", "0.1", "cm", "1", "dm", "10", "m", "100", "km", "100000",
                    "in", "2.54", "ft", "30.48", "yd", "91.44");

    /**
     * The sizes are in kg, so "kg" has size 1 and matches getBaseUnitOfMass.
     */
    private static final Map<String, BigDecimal> MASS = units("g", "0.001", "kg", "1", "t", "1000", "oz", "0.028349523125",
                    "lb", "0.45359237");

    /**
     * The sizes are in l. "ml" and "cm3" have the same size, so they convert one to one.
     */
    private static final Map<String, BigDecimal> VOLUME = units("ml", "0.001", "cl", "0.01", "l", "1", "cm3", "0.001", "m3", "1000",
                    "in3", "0.016387064", "ft3", "28.316846592", "gal", "3.785411784");

    /**
     * Takes symbol and size pairs in turn. An odd count of arguments makes the last read go past
     * the end of the array and throw. A repeated symbol keeps its last size.
     */
    private static Map<String, BigDecimal> units(String... unitsAndSizes)
    {
        Map<String, BigDecimal> units = new LinkedHashMap<>();
        for (int i = 0; i < unitsAndSizes.length; i += 2)
        {
            units.put(unitsAndSizes[i], new BigDecimal(unitsAndSizes[i + 1]));
        }
        // The LinkedHashMap keeps the order of declaration, so the getUnitsOf methods list units
        // in that order.
        return Collections.unmodifiableMap(units);
    }

    @Override
    public Collection<String> getUnitsOfLength()
    {
        return LENGTH.keySet();
    }

    @Override
    public Collection<String> getUnitsOfMass()
    {
        return MASS.keySet();
    }

    @Override
    public Collection<String> getUnitsOfVolume()
    {
        return VOLUME.keySet();
    }

    @Override
    public String getBaseUnitOfLength()
    {
        return "cm";
    }

    @Override
    public String getBaseUnitOfMass()
    {
        return "kg";
    }

    @Override
    public String getBaseUnitOfVolume()
    {
        return "l";
    }

    @Override
    public String getUnitOfLengthIdentifier(String name)
    {
        return identifier(LENGTH, name);
    }

    @Override
    public String getUnitOfMassIdentifier(String name)
    {
        return identifier(MASS, name);
    }

    /**
     * Returns the symbol as the table spells it, so "KM" gives "km". A null or unknown name
     * matches nothing and gives null.
     */
    private static String identifier(Map<String, BigDecimal> units, String name)
    {
        return units.keySet().stream().filter(unit -> unit.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Quantity convertLength(BigDecimal value, String fromUnit, String toUnit)
    {
        return convert(LENGTH, value, fromUnit, toUnit);
    }

    @Override
    public Quantity convertMass(BigDecimal value, String fromUnit, String toUnit)
    {
        return convert(MASS, value, fromUnit, toUnit);
    }

    @Override
    public Quantity convertVolume(BigDecimal value, String fromUnit, String toUnit)
    {
        return convert(VOLUME, value, fromUnit, toUnit);
    }

    /**
     * The value is first scaled to the base unit, then divided by the target's size. For example,
     * 12 in gives 12 × 2.54 = 30.48 cm, and 30.48 / 30.48 = 1 ft.
     */
    private static Quantity convert(Map<String, BigDecimal> units, BigDecimal value, String fromUnit, String toUnit)
    {
        BigDecimal from = units.get(identifier(units, fromUnit));
        BigDecimal to = units.get(identifier(units, toUnit));
        // An unknown or null unit on either side gives a null size here and fails the conversion.
        if (from == null || to == null)
        {
            throw new IllegalArgumentException("Cannot convert " + fromUnit + " to " + toUnit);
        }
        // DECIMAL64 rounds to 16 significant digits. Without it, a non-terminating quotient would
        // throw; for example, 1 mm to in is 0.1 / 2.54 = 0.03937007874015748. The result takes the
        // table's spelling of the target unit.
        return new Quantity(value.multiply(from).divide(to, MathContext.DECIMAL64), identifier(units, toUnit));
    }
}
