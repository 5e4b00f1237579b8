/*
 * Immutable holder for one column value read from an ORM object, tagged with its table and column
 * names; the content preparer groups these by column, then by table.
 */
package com.cyrinor.component.gdpr.internal.serialize.content;

public class PropertyValue
{
    private final String propertyName;
    private final Object value;
    private final String tableName;

    public PropertyValue(String tableName, String propertyName, Object value)
    {
        this.propertyName = propertyName;
        this.value = value;
        this.tableName = tableName;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public Object getValue()
    {
        return value;
    }

    public String getTableName()
    {
        return tableName;
    }
}
