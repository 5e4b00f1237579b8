/* Stand-in of the host server's primary key column of a database table. */
package com.cyrinor.beehive.core.capi.impex;

public class DBTableKeyColumn extends DBTableColumn
{
    public DBTableKeyColumn(String name)
    {
        super(name, false);
    }
}
