package com.cyrinor.component.foundation.capi.measurement;

import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * The units of length, mass and volume, their base units, and conversions between units of one kind.
 */
public interface UnitOfMeasurementProvider
{
    Collection<String> getUnitsOfLength();

    Collection<String> getUnitsOfMass();

    Collection<String> getUnitsOfVolume();

    /**
     * The unit that the other units of length are measured against.
     */
    String getBaseUnitOfLength();

    String getBaseUnitOfMass();

    String getBaseUnitOfVolume();

    /** The identifier of the unit of length of that name (case ignored), or null if there is none. */
    String getUnitOfLengthIdentifier(String name);

    /** The identifier of the unit of mass of that name (case ignored), or null if there is none. */
    String getUnitOfMassIdentifier(String name);

    /** The value in one unit of length as a quantity of another. */
    Quantity convertLength(BigDecimal value, String fromUnit, String toUnit);

    /**
     * As convertLength, for units of mass.
     */
    Quantity convertMass(BigDecimal value, String fromUnit, String toUnit);

    /**
     * As convertLength, for units of volume.
     */
    Quantity convertVolume(BigDecimal value, String fromUnit, String toUnit);
}
