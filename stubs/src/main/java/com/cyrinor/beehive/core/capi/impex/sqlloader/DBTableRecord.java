/* Stand-in of the host server's record of an SQL loader data file: column values that flush() writes to
   the file as one row, then the record is empty again. */
package com.cyrinor.beehive.core.capi.impex.sqlloader;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBTableRecord
{
    private final SQLLoaderDataFile file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    DBTableRecord(SQLLoaderDataFile file)
    {
        this.file = file;
    }

    public void setString(String column, String value)
    {
        values.put(column, value);
    }

    public void setInt(String column, int value)
    {
        values.put(column, value);
    }

    public void setInt(String column, Integer value)
    {
        values.put(column, value);
    }

    public void setTimestamp(String column, Date value)
    {
        values.put(column, value);
    }

    /** A timestamp as ImportDate writes it. */
    public void setTimestamp(String column, String value)
    {
        values.put(column, value);
    }

    /** Writes the values as a row of the file and empties the record. */
    public void flush()
    {
        file.addRow(new LinkedHashMap<>(values));
        values.clear();
    }
}
