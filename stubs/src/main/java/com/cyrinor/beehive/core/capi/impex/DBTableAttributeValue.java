/* Stand-in of the host server's database table of the custom attribute values of extensible objects
   ("<owner table>_AV"): owner, name, locale, type and value of each. */
package com.cyrinor.beehive.core.capi.impex;

import java.sql.Types;

public class DBTableAttributeValue extends DBTable
{
    public DBTableAttributeValue(String name)
    {
        super(name);
        addColumn(new DBTableKeyColumn("ownerid"));
        addColumn(new DBTableKeyColumn("name"));
        addColumn(new DBTableKeyColumn("localeid"));
        addColumn(new DBTableColumn("type", Types.INTEGER, false));
        addColumn(new DBTableColumn("value"));
    }
}
