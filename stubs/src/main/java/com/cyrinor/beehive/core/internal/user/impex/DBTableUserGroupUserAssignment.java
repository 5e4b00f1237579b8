/* Stand-in of the host server's table of the memberships of users in user groups (UserGroupUserAssignmentPO) for
   the SQL loader. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;

import java.sql.Types;

public class DBTableUserGroupUserAssignment extends DBTableExtensibleObject
{
    private static final DBTableUserGroupUserAssignment instance = new DBTableUserGroupUserAssignment();

    private DBTableUserGroupUserAssignment()
    {
        super("USERGROUPUSERASSIGNMENT", UserGroupUserAssignmentPO.class.getName());
        addColumn(new DBTableKeyColumn("usergroupid"));
        addColumn(new DBTableKeyColumn("usergroupdomainid"));
        addColumn(new DBTableKeyColumn("userid"));
        addColumn(new DBTableColumn("lastmodified", Types.TIMESTAMP));
        addColumn(new DBTableColumn("oca", Types.INTEGER));
    }

    public static DBTableUserGroupUserAssignment getInstance()
    {
        return instance;
    }
}
