/* Stand-in of the host server's factory of persistent user groups. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class UserGroupPOFactory extends Factory
{
    public UserGroupPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public UserGroupPO create(String id, String domainID)
    {
        UserGroupPO group = (UserGroupPO)getEngine().getPersistenceManager().createObject(new UserGroupPOKey(id, domainID),
                        getClassDescription());
        group.setAttributeValue(ExtensibleObjectPO.UUIDAttribute, UUIDMgr.getInstance().createUUIDString());
        return group;
    }

    public UserGroupPO getObjectByPrimaryKey(UserGroupPOKey key)
    {
        return (UserGroupPO)getObjectByPrimaryKeyObject(key);
    }
}
