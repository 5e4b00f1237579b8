/* Stand-in of the host server's attribute value types: the type codes of AttributeValue by name (money 12 and quantity 13 besides), with the
   data type names that ImpEx writes. */
package com.cyrinor.beehive.core.capi.domain;

public enum AttributeValueTypes
{
    Integer(AttributeValue.INTEGER, "int"), Double(AttributeValue.DOUBLE, "double"), String(AttributeValue.STRING, "string"),
    MultipleIntegers(4, "int"), MultipleDoubles(5, "double"), MultipleStrings(6, "string"), Object(AttributeValue.OBJECT, "object"),
    Date(AttributeValue.DATE, "date"), Boolean(AttributeValue.BOOLEAN, "boolean"), Long(AttributeValue.LONG, "long"),
    Decimal(AttributeValue.DECIMAL, "decimal"), Money(12, "money"), Quantity(13, "quantity"), Text(AttributeValue.TEXT, "text"),
    MultipleDates(15, "date"), MultipleBooleans(16, "boolean"), MultipleLongs(17, "long"), MultipleDecimals(18, "decimal");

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
        return AttributeValue.singleOf(code) != code;
    }
}
