/* Stand-in of the host server's primary key of user groups: the UUID. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class UserGroupPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public UserGroupPOKey(String uuid)
    {
        super(uuid);
    }

    /** The key of the user group of that ID in the domain (the host's key; the stand-in's is the group's UUID,
        which this stands for: none if there is no such group). */
    public UserGroupPOKey(String id, String domainID)
    {
        super(uuidOf(id, domainID));
    }

    private static String uuidOf(String id, String domainID)
    {
        com.cyrinor.beehive.core.capi.user.UserGroup group = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.user.UserGroupMgr.class).getUserGroup(id, domainID);
        return group == null ? "" : ((UserGroupPO)group).getUUID();
    }
}
