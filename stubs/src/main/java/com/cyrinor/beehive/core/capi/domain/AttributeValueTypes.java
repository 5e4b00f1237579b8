/* Stand-in of the host server's attribute value types: the type codes of AttributeValue by name, with the
   data type names that ImpEx writes. */
package com.cyrinor.beehive.core.capi.domain;

public enum AttributeValueTypes
{
    Boolean(AttributeValue.BOOLEAN, "boolean"), Integer(AttributeValue.INTEGER, "int"), Long(AttributeValue.LONG, "long"),
    Double(AttributeValue.DOUBLE, "double"), Decimal(AttributeValue.DECIMAL, "decimal"), String(AttributeValue.STRING, "string"),
    Text(AttributeValue.TEXT, "text"), Date(AttributeValue.DATE, "date"), Money(AttributeValue.MONEY, "money"),
    Quantity(AttributeValue.QUANTITY, "quantity"), Object(AttributeValue.OBJECT, "object"),
    MultipleBooleans(AttributeValue.MULTIPLE + AttributeValue.BOOLEAN, "boolean"),
    MultipleIntegers(AttributeValue.MULTIPLE + AttributeValue.INTEGER, "int"),
    MultipleLongs(AttributeValue.MULTIPLE + AttributeValue.LONG, "long"),
    MultipleDoubles(AttributeValue.MULTIPLE + AttributeValue.DOUBLE, "double"),
    MultipleDecimals(AttributeValue.MULTIPLE + AttributeValue.DECIMAL, "decimal"),
    MultipleStrings(AttributeValue.MULTIPLE + AttributeValue.STRING, "string"),
    MultipleDates(AttributeValue.MULTIPLE + AttributeValue.DATE, "date");

    private final int code;
    private final java.lang.String name;

    AttributeValueTypes(int code, java.lang.String name)
    {
        this.code = code;
        this.name = name;
    }

    public static AttributeValueTypes valueOf(int code)
    {
        for (AttributeValueTypes type : values())
        {
            if (type.code == code)
            {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown attribute value type " + code);
    }

    public int getCode()
    {
        return code;
    }

    /** The data type name. */
    public java.lang.String getName()
    {
        return name;
    }

    public boolean isMultiple()
    {
        return code > AttributeValue.MULTIPLE && code < AttributeValue.MULTIPLE + AttributeValue.MULTIPLE;
    }
}
