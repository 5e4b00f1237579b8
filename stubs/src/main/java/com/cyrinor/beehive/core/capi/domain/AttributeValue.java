/* Stand-in of the host server's attribute value: one custom attribute value of an extensible object, by
   name and locale ID (the empty ID for an unlocalized value), with its type and value. Persistent ones are
   AttributeValuePO objects; of() makes one that an object holding its attributes in memory hands out. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

public interface AttributeValue
{
    /** The value types, numbered as the host numbers them (the parts compare these numbers). */
    int INTEGER = 1;
    int DOUBLE = 2;
    int STRING = 3;
    int OBJECT = 7;
    int DATE = 8;
    int BOOLEAN = 9;
    int LONG = 10;
    int DECIMAL = 11;
    int TEXT = 14;
    /** The multiple types: MULTIPLE_TYPES[i] holds several values of SINGLE_TYPES[i]. */
    int[] SINGLE_TYPES = { INTEGER, DOUBLE, STRING, DATE, BOOLEAN, LONG, DECIMAL, TEXT };
    int[] MULTIPLE_TYPES = { 4, 5, 6, 15, 16, 17, 18, 6 };

    String getName();

    String getLocaleID();

    boolean isLocalized();

    int getType();

    Object getObject();

    /** The class name of an object value (type OBJECT), else null. */
    default String getObjectType()
    {
        return getType() == OBJECT && getObject() != null ? getObject().getClass().getName() : null;
    }

    default String getStringValue()
    {
        return (String)getObject();
    }

    default String getTextValue()
    {
        return (String)getObject();
    }

    default int getIntValue()
    {
        return ((Number)getObject()).intValue();
    }

    default boolean getBooleanValue()
    {
        return (Boolean)getObject();
    }

    default Date getDateValue()
    {
        return (Date)getObject();
    }

    default Money getMoneyValue()
    {
        return (Money)getObject();
    }

    default Quantity getQuantityValue()
    {
        return (Quantity)getObject();
    }

    default long getLongValue()
    {
        return ((Number)getObject()).longValue();
    }

    default double getDoubleValue()
    {
        return ((Number)getObject()).doubleValue();
    }

    default BigDecimal getDecimalValue()
    {
        return (BigDecimal)getObject();
    }

    default Object getObjectValue()
    {
        return getObject();
    }

    /* Whether the value is unset, by type (the stand-in's values are all set unless null). */
    default boolean getStringValueNull()
    {
        return getObject() == null;
    }

    default boolean getTextValueNull()
    {
        return getObject() == null;
    }

    default boolean getIntValueNull()
    {
        return getObject() == null;
    }

    default boolean getLongValueNull()
    {
        return getObject() == null;
    }

    default boolean getDoubleValueNull()
    {
        return getObject() == null;
    }

    default boolean getDecimalValueNull()
    {
        return getObject() == null;
    }

    default boolean getBooleanValueNull()
    {
        return getObject() == null;
    }

    default boolean getDateValueNull()
    {
        return getObject() == null;
    }

    default boolean getMoneyValueNull()
    {
        return getObject() == null;
    }

    default boolean getQuantityValueNull()
    {
        return getObject() == null;
    }

    default boolean getObjectValueNull()
    {
        return getObject() == null;
    }

    /** The locale ID as XML writes it (xml:lang): with '-' in place of '_'. */
    default String getXMLLocaleID()
    {
        return getLocaleID() == null ? null : getLocaleID().replace('_', '-');
    }

    /** The type of a Java value: a collection is of the multiple type of its first element; a value of no
        other type is an object. */
    static int typeOf(Object value)
    {
        if (value instanceof Collection)
        {
            Collection<?> values = (Collection<?>)value;
            return multipleOf(values.isEmpty() ? STRING : typeOf(values.iterator().next()));
        }
        return value instanceof Boolean ? BOOLEAN : value instanceof Integer ? INTEGER : value instanceof Long ? LONG
                        : value instanceof Double ? DOUBLE : value instanceof BigDecimal ? DECIMAL
                                        : value instanceof Date ? DATE : value instanceof String ? STRING : OBJECT;
    }

    /** The multiple type of a single type. */
    static int multipleOf(int single)
    {
        for (int i = 0; i < SINGLE_TYPES.length; i++)
        {
            if (SINGLE_TYPES[i] == single)
            {
                return MULTIPLE_TYPES[i];
            }
        }
        throw new IllegalArgumentException("No multiple type of type " + single);
    }

    /** The single type of a multiple type; a single type itself. */
    static int singleOf(int type)
    {
        for (int i = 0; i < MULTIPLE_TYPES.length; i++)
        {
            if (MULTIPLE_TYPES[i] == type)
            {
                return SINGLE_TYPES[i];
            }
        }
        return type;
    }

    /** A value held in memory, localized unless the locale ID is empty. */
    static AttributeValue of(String name, String localeID, Object value)
    {
        return new AttributeValue()
        {
            @Override
            public String getName()
            {
                return name;
            }

            @Override
            public String getLocaleID()
            {
                return localeID;
            }

            @Override
            public boolean isLocalized()
            {
                return !localeID.isEmpty();
            }

            @Override
            public int getType()
            {
                return typeOf(value);
            }

            @Override
            public Object getObject()
            {
                return value;
            }
        };
    }
}
