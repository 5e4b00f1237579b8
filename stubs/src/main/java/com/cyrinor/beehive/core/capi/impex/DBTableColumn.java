/* Stand-in of the host server's column of a database table that an SQL loader import fills: its name, its
   SQL type (java.sql.Types, VARCHAR by default) and whether it may be null. */
package com.cyrinor.beehive.core.capi.impex;

import java.sql.Types;

public class DBTableColumn
{
    private final String name;
    private final int type;
    private final boolean nullable;

    public DBTableColumn(String name)
    {
        this(name, Types.VARCHAR, true);
    }

    public DBTableColumn(String name, boolean nullable)
    {
        this(name, Types.VARCHAR, nullable);
    }

    public DBTableColumn(String name, int type)
    {
        this(name, type, true);
    }

    public DBTableColumn(String name, int type, boolean nullable)
    {
        this.name = name;
        this.type = type;
        this.nullable = nullable;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public boolean isNullable()
    {
        return nullable;
    }
}
