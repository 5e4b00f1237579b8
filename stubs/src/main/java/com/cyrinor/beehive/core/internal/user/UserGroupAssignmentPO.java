/* Stand-in of the host server's persistent membership of a user group in another. (The stand-in keeps which
   groups a group holds in memory, see UserGroupMgr, so it makes no such objects.) */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class UserGroupAssignmentPO extends ORMObject
{
    public UserGroupAssignmentPO(ORMObjectFactory factory, UserGroupAssignmentPOKey key)
    {
        super(factory, key);
    }
}
