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
    /** The value types; a multiple type is its single type plus MULTIPLE. */
    int BOOLEAN = 1;
    int INTEGER = 2;
    int LONG = 3;
    int DOUBLE = 4;
    int DECIMAL = 5;
    int STRING = 6;
    int TEXT = 7;
    int DATE = 8;
    int MULTIPLE = 10;
    int MONEY = 9;
    int QUANTITY = 20;
    int OBJECT = 30;

    String getName();

    String getLocaleID();

    boolean isLocalized();

    int getType();

    Object getObject();

    default boolean getBooleanValue()
    {
        return (Boolean)getObject();
    }

    default String getStringValue()
    {
        return (String)getObject();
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

    /** The locale ID as XML writes it (xml:lang): with '-' in place of '_'. */
    default String getXMLLocaleID()
    {
        return getLocaleID() == null ? null : getLocaleID().replace('_', '-');
    }

    /** The type of a Java value: a collection is of the multiple type of its first element. */
    static int typeOf(Object value)
    {
        if (value instanceof Collection)
        {
            Collection<?> values = (Collection<?>)value;
            return MULTIPLE + (values.isEmpty() ? STRING : typeOf(values.iterator().next()));
        }
        return value instanceof Boolean ? BOOLEAN : value instanceof Integer ? INTEGER : value instanceof Long ? LONG
                        : value instanceof Double ? DOUBLE : value instanceof BigDecimal ? DECIMAL
                                        : value instanceof Date ? DATE : value instanceof Money ? MONEY
                                        : value instanceof Quantity ? QUANTITY : value instanceof PersistentObject ? OBJECT : STRING;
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
