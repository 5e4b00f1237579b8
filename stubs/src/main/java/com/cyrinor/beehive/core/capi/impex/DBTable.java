/* Stand-in of the host server's database table that an SQL loader import fills: its name and columns. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.List;

public class DBTable
{
    private final String name;
    private final List<DBTableColumn> columns = new ArrayList<>();

    public DBTable(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    protected void addColumn(DBTableColumn column)
    {
        columns.add(column);
    }

    public List<DBTableColumn> getColumns()
    {
        return columns;
    }

    /** The column of that name (any case), or null. */
    public DBTableColumn getColumn(String name)
    {
        return columns.stream().filter(c -> c.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Whether the table can be loaded directly (by the SQL loader). */
    public boolean isDirectLoadAvailable()
    {
        return true;
    }
}
