/* Stand-in of the host server's ImpEx description of an extensible persistent class: its table and the
   persistent class. */
package com.cyrinor.beehive.core.capi.impex;

public class DBTableExtensibleObject
{
    private final String tableName;
    private final String className;

    public DBTableExtensibleObject(String tableName, String className)
    {
        this.tableName = tableName;
        this.className = className;
    }

    public String getTableName()
    {
        return tableName;
    }

    public String getClassName()
    {
        return className;
    }
}
