/* Stand-in of the host ORM's description of a table. */
package com.cyrinor.beehive.orm.capi.mapping;

public class TableDescription
{
    private final String tableName;

    TableDescription(String tableName)
    {
        this.tableName = tableName;
    }

    public String getTableName()
    {
        return tableName;
    }
}
