/* Stand-in of the host server's imported custom attribute value of one language: name, language, whether
   it is localized, its type (an AttributeValue type) and its value, the text of a single value or the
   values of a multiple one. getObject converts the text to the Java value of the type; a money value
   ("money", an object value) is written as the currency mnemonic and the amount, such as "EUR 39.00". */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class XMLElement
{
    private static final Map<String, Integer> TYPES = Map.of("boolean", AttributeValue.BOOLEAN, "int", AttributeValue.INTEGER,
                    "integer", AttributeValue.INTEGER, "long", AttributeValue.LONG, "double", AttributeValue.DOUBLE,
                    "decimal", AttributeValue.DECIMAL, "string", AttributeValue.STRING, "text", AttributeValue.TEXT,
                    "date", AttributeValue.DATE, "money", AttributeValue.OBJECT);

    private final String name;
    private final String language;
    private final boolean localized;
    private final int type;
    private final int importMode;
    private final Object value;

    public XMLElement(String name, String language, boolean localized, int type, int importMode, Object value)
    {
        this.name = name;
        this.language = language;
        this.localized = localized;
        this.type = type;
        this.importMode = importMode;
        this.value = value;
    }

    /** The single type of an impex data type name (string, text, boolean, int, integer, long, double, decimal, date, money). */
    public static int resolveSingleType(String dt)
    {
        Integer type = TYPES.get(dt.trim().toLowerCase());
        if (type == null)
        {
            throw new IllegalArgumentException("Unknown data type: " + dt);
        }
        return type;
    }

    /** The multiple type of an impex data type name. */
    public static int resolveMultipleType(String dt)
    {
        return AttributeValue.multipleOf(resolveSingleType(dt));
    }

    public static int convertTypeToSingle(int type)
    {
        return AttributeValue.singleOf(type);
    }

    public String getName()
    {
        return name;
    }

    public String getLanguage()
    {
        return language;
    }

    public boolean isLocalized()
    {
        return localized;
    }

    public int getType()
    {
        return type;
    }

    public int getImportMode()
    {
        return importMode;
    }

    /** The text of a single value as it stands in the file (null for a multiple one). */
    public String getValue()
    {
        return value instanceof String ? (String)value : null;
    }

    /** The value: the converted text of a single value, the list of the values (but those to delete) of a multiple one. */
    public Object getObject()
    {
        if (value instanceof String)
        {
            return convert((String)value, convertTypeToSingle(type));
        }
        List<Object> values = new ArrayList<>();
        for (Iterator<?> it = (Iterator<?>)value; it.hasNext();)
        {
            XMLElementCustomAttributeValue v = (XMLElementCustomAttributeValue)it.next();
            if (v.getUpdateMode() != UpdateMode.DELETE)
            {
                values.add(convert(v.getValue(), v.getType()));
            }
        }
        return values;
    }

    private static Object convert(String text, int type)
    {
        if (text == null)
        {
            return null;
        }
        switch (type)
        {
            case AttributeValue.BOOLEAN:
                return Boolean.valueOf(text.trim());
            case AttributeValue.INTEGER:
                return Integer.valueOf(text.trim());
            case AttributeValue.LONG:
                return Long.valueOf(text.trim());
            case AttributeValue.DOUBLE:
                return Double.valueOf(text.trim());
            case AttributeValue.DECIMAL:
                return new BigDecimal(text.trim());
            case AttributeValue.DATE:
                try
                {
                    return DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim()).toGregorianCalendar().getTime();
                }
                catch(DatatypeConfigurationException e)
                {
                    throw new IllegalStateException(e);
                }
            case AttributeValue.OBJECT:
                String[] money = text.trim().split("\\s+");
                return new Money(money[0], new BigDecimal(money[1]));
            default:
                return text;
        }
    }
}
