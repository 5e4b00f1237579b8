/* Stand-in of the host server's table of user groups for the SQL loader. The stand-in keeps a user group as one
   persistent object (UserGroupPO, with its information): a row gives the group of its ID in its domain, made if
   there is none yet. */
package com.cyrinor.beehive.core.capi.user.impex;

import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;

import java.sql.Types;
import java.util.List;
import java.util.Map;

public class DBTableUserGroup extends DBTable
{
    private static final DBTableUserGroup instance = new DBTableUserGroup();

    private DBTableUserGroup()
    {
        super("USERGROUP");
        addColumn(new DBTableKeyColumn("id"));
        addColumn(new DBTableKeyColumn("domainid"));
        addColumn(new DBTableColumn("fixflag", Types.INTEGER));
        addColumn(new DBTableColumn("lastmodified", Types.TIMESTAMP));
        addColumn(new DBTableColumn("oca", Types.INTEGER));
    }

    public static DBTableUserGroup getInstance()
    {
        return instance;
    }

    @Override
    public Integer load(List<Map<String, Object>> rows)
    {
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        UserGroupPOFactory factory = NamingMgr.getInstance().lookupFactory(UserGroupPO.class);
        for (Map<String, Object> row : rows)
        {
            if (userGroupMgr.getUserGroup((String)row.get("id"), (String)row.get("domainid")) == null)
            {
                factory.create((String)row.get("id"), (String)row.get("domainid"), Integer.valueOf(1).equals(row.get("fixflag")));
            }
        }
        return rows.size();
    }
}
