/* Stand-in of the host server's persistent membership of a user group in another. (The stand-in keeps which
   groups a group holds in memory, see UserGroupMgr, so it makes no such objects.) */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class UserGroupAssignmentPO extends ORMObject
{
    public static final com.cyrinor.beehive.orm.capi.description.AttributeDescription childUserGroupIDAttribute = new com.cyrinor.beehive.orm.capi.description.AttributeDescription("childUserGroupID");
    public static final com.cyrinor.beehive.orm.capi.description.AttributeDescription childUserGroupDomainIDAttribute = new com.cyrinor.beehive.orm.capi.description.AttributeDescription("childUserGroupDomainID");
    public static final com.cyrinor.beehive.orm.capi.description.AttributeDescription parentUserGroupIDAttribute = new com.cyrinor.beehive.orm.capi.description.AttributeDescription("parentUserGroupID");
    public static final com.cyrinor.beehive.orm.capi.description.AttributeDescription parentUserGroupDomainIDAttribute = new com.cyrinor.beehive.orm.capi.description.AttributeDescription("parentUserGroupDomainID");
    public UserGroupAssignmentPO(ORMObjectFactory factory, UserGroupAssignmentPOKey key)
    {
        super(factory, key);
    }

    /** The group that is a member. */
    public com.cyrinor.beehive.core.capi.user.UserGroup getChildUserGroup()
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.user.UserGroupMgr.class).getUserGroup(
                        (String)getAttributeValue(childUserGroupIDAttribute), (String)getAttributeValue(childUserGroupDomainIDAttribute));
    }
}
