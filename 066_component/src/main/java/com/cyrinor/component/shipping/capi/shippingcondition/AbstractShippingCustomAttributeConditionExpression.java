/*
 * Turns a shipping condition's custom attribute value into a string for comparison. Quantities are
 * converted to the base unit of length, mass or volume through the injected measurement provider,
 * money is reduced to its numeric value, and dates in month/day/year form become epoch
 * milliseconds. Any other type is returned as stored. Parse failures are logged and yield null.
 * The provider must be set through setMeasurementProvider before a quantity attribute is
 * normalized, because mapQuantity calls it directly.
 */
package com.cyrinor.component.shipping.capi.shippingcondition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is the class AbstractShippingCustomAttributeConditionExpression helping to map a AttributeValue to the Base of this unit.
 */
public abstract class AbstractShippingCustomAttributeConditionExpression
                extends ShippingConditionDescriptor
                implements ShippingCustomAttributeExpressionConditionDescriptor
{
    /**
     * Provider used to convert quantities to their base unit
     */
    protected UnitOfMeasurementProvider measurementProvider;

    /**
     * Constructor
     *
     * @param id
     * @param conditionType
     */
    public AbstractShippingCustomAttributeConditionExpression(String id, String conditionType)
    {
        super(id, conditionType);
    }

    /**
     * Sets the measurement provider
     *
     * @param measurementProvider
     */
    public void setMeasurementProvider(UnitOfMeasurementProvider measurementProvider)
    {
        this.measurementProvider = measurementProvider;
    }

    /**
     * Helping method to normalize the attribute value to the base unit
     */
    @Override
    public String getNormalizedValue(Condition condition)
    {
        String attrType = getAttributeType(condition);
        if ("quantity".equals(attrType))
        {
            String attributeValue;
            try
            {
                attributeValue = getAttributeValue(condition);
                // The parsed number is thrown away; this call only checks that the value is
                // numeric, so a bad value returns null before any Quantity is built.
                Double.parseDouble(attributeValue);
            }
            catch (NumberFormatException e)
            {
                Logger.warn(this, "Custom Attribute quantity could not be parsed ", e);
                return null;
            }
            Quantity quantity = new Quantity(attributeValue, getAttributeUnit(condition));
            // A null result means the unit is not in any of the provider's length, mass or volume
            // lists.
            Quantity normalizedValue = mapQuantity(quantity);
            if (normalizedValue != null)
            {
                return printFormattedDouble(normalizedValue.getValue());
            }

            // With an unknown unit, the value is printed as given and not converted, so values in
            // different unknown units are not comparable.
            return printFormattedDouble(quantity.getValue());
        }

        if ("money".equals(attrType))
        {
            try
            {
                Money money = new Money(getAttributeUnit(condition), getAttributeValue(condition));
                return printFormattedDouble(money.getValue());
            }
            catch (NumberFormatException e)
            {
                Logger.warn(this, "Custom Attribute money could not be parsed ", e);
                return null;
            }
        }

        if ("date".equals(attrType))
        {
            try
            {
                Date date = mapDate(getAttributeValue(condition));
                // The date becomes milliseconds since the epoch, read in the JVM's default time
                // zone, as a decimal string.
                return Long.valueOf(date.getTime()).toString();
            }
            catch (ParseException e)
            {
                Logger.warn(this, "Custom Attribute date could not be parsed ", e);
                return null;
            }
        }

        // Any type other than quantity, money or date, including a null type, passes through
        // unchanged.
        return getAttributeValue(condition);
    }

    /**
     * Helping method to get the normalized quantity
     *
     * @param quantity
     * @return Quantity
     */
    private Quantity mapQuantity(Quantity quantity)
    {
        String unit = quantity.getUnit();

        // Length units are checked first, then mass, then volume, and the first list holding the
        // unit decides the conversion. Matching uses exact, case-sensitive string equality.
        for (String unitName : measurementProvider.getUnitsOfLength())
        {
            if (unitName.equals(unit))
            {
                return measurementProvider.convertLength(quantity.getValue(), quantity.getUnit(),
                                                         measurementProvider.getBaseUnitOfLength());
            }
        }

        for (String unitName : measurementProvider.getUnitsOfMass())
        {
            if (unitName.equals(unit))
            {
                return measurementProvider.convertMass(quantity.getValue(), quantity.getUnit(),
                                                       measurementProvider.getBaseUnitOfMass());
            }
        }

        for (String unitName : measurementProvider.getUnitsOfVolume())
        {
            if (unitName.equals(unit))
            {
                return measurementProvider.convertVolume(quantity.getValue(), quantity.getUnit(),
                                                         measurementProvider.getBaseUnitOfVolume());
            }
        }

        // Returning null here lets the caller fall back to the unconverted value.
        Logger.warn(this, "Custom Attribute type Quantity does not provide unit that can be handled ", quantity);

        return null;
    }

    /**
     * Helping method to get a parsed date
     *
     * @param date
     * @return Date
     */
    private Date mapDate(String date) throws ParseException
    {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. Parsing is lenient by default, so an out-of-range field such as month 13 rolls
        // into the next year.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        return df.parse(date);
    }
}
