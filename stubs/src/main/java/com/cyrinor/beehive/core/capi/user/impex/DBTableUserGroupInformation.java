/* Stand-in of the host server's table of the information (UUID, names) of user groups for the SQL loader. The
   stand-in keeps the information in the user group itself (see DBTableUserGroup), so its rows add nothing. */
package com.cyrinor.beehive.core.capi.user.impex;

import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;

import java.sql.Types;
import java.util.List;
import java.util.Map;

public class DBTableUserGroupInformation extends DBTable
{
    private static final DBTableUserGroupInformation instance = new DBTableUserGroupInformation();

    private DBTableUserGroupInformation()
    {
        super("USERGROUPINFORMATION");
        addColumn(new DBTableKeyColumn("uuid"));
        addColumn(new DBTableColumn("domainid"));
        addColumn(new DBTableColumn("usergroupid"));
        addColumn(new DBTableColumn("usergroupdomainid"));
        addColumn(new DBTableColumn("lastmodified", Types.TIMESTAMP));
        addColumn(new DBTableColumn("oca", Types.INTEGER));
    }

    public static DBTableUserGroupInformation getInstance()
    {
        return instance;
    }

    @Override
    public Integer load(List<Map<String, Object>> rows)
    {
        return rows.size();
    }
}
