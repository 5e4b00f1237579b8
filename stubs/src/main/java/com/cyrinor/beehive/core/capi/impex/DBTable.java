/* Stand-in of the host server's database table that an SQL loader import fills: its name and columns. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** Loads the rows of a data file itself where the stand-in keeps the table otherwise than as the objects of one
        persistent class; returns the number of rows loaded, or null to load them as those objects. */
    public Integer load(List<Map<String, Object>> rows)
    {
        return null;
    }

    /** Whether the table can be loaded directly (by the SQL loader). */
    public boolean isDirectLoadAvailable()
    {
        return true;
    }
}
