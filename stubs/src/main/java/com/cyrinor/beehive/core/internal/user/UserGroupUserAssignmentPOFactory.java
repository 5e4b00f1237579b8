/* Stand-in of the host server's factory of user group memberships. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class UserGroupUserAssignmentPOFactory extends Factory
{
    public UserGroupUserAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public UserGroupUserAssignmentPO getObjectByPrimaryKey(UserGroupUserAssignmentPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    public UserGroupUserAssignmentPO create(String userID, String userGroupID, String userGroupDomainID)
    {
        return (UserGroupUserAssignmentPO)getEngine().getPersistenceManager().createObject(
                        new UserGroupUserAssignmentPOKey(userGroupID, userGroupDomainID, userID), getClassDescription());
    }
}
