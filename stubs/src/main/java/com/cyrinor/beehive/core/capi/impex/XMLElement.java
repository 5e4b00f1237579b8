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

    private String name;
    private String attributeLanguage;
    private boolean localized;
    private int attributeType;
    private final int importMode;
    private Object value;

    public XMLElement(String name, String language, boolean localized, int type, int importMode, Object value)
    {
        this.name = name;
        this.attributeLanguage = language;
        this.localized = localized;
        this.attributeType = type;
        this.importMode = importMode;
        this.value = value;
    }

    /** Sets name, value (a multiple one as the text of its AttributeValueList), language, localization and type. */
    public void setAttributes(String name, String value, String language, boolean localized, int type)
    {
        this.name = name;
        this.value = value;
        this.attributeLanguage = language;
        this.localized = localized;
        this.attributeType = type;
    }

    public static boolean isMultipleAttributeType(int type)
    {
        return AttributeValue.singleOf(type) != type;
    }

    /** The value as text: that of a single value, the AttributeValueList text of the values of a multiple one. */
    public String getValue()
    {
        if (value == null || value instanceof String)
        {
            return (String)value;
        }
        AttributeValueList list = new AttributeValueList();
        for (Iterator<?> it = (Iterator<?>)value; it.hasNext();)
        {
            list.add(((XMLElementCustomAttributeValue)it.next()).getValue());
        }
        value = list.values().stream().map(v -> new XMLElementCustomAttributeValue(v, convertTypeToSingle(attributeType), -1))
                        .collect(java.util.stream.Collectors.toList()).iterator();
        return list.toString();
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
        return attributeLanguage;
    }

    public boolean isLocalized()
    {
        return localized;
    }

    public int getType()
    {
        return attributeType;
    }

    public int getImportMode()
    {
        return importMode;
    }

    /** The value: the converted text of a single value, the list of the values (but those to delete) of a multiple one. */
    public Object getObject()
    {
        if (value instanceof String && isMultipleAttributeType(attributeType))
        {
            List<Object> values = new ArrayList<>();
            for (String v : AttributeValueList.fromString((String)value).values())
            {
                values.add(convert(v, convertTypeToSingle(attributeType)));
            }
            return values;
        }
        if (value == null || value instanceof String)
        {
            return convert((String)value, convertTypeToSingle(attributeType));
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
