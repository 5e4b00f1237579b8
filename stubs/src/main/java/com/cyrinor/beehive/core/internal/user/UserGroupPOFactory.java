/* Stand-in of the host server's factory of user groups in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.List;

public class UserGroupPOFactory extends Factory
{
    public UserGroupPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        UserGroupPO.idAttribute = cd.getAttributeDescription("ID");
        UserGroupPO.fixedFlagAttribute = cd.getAttributeDescription("fixedFlag");
    }

    public UserGroupPO create(String id, String domainID, boolean fixed)
    {
        UserGroupPO group = (UserGroupPO)getEngine().getPersistenceManager()
                        .createObject(new UserGroupPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        group.setAttributeValue(UserGroupPO.idAttribute, id);
        group.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domainID);
        group.setAttributeValue(UserGroupPO.fixedFlagAttribute, fixed);
        return group;
    }

    /** The user groups of the domain, in the order of creation. */
    public List<UserGroupPO> getObjectsByDomainID(String domainID)
    {
        List<UserGroupPO> result = new ArrayList<>();
        for (Object o : getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ExtensibleObjectPO.domainIDAttribute,
                        getClassDescription()))
        {
            result.add((UserGroupPO)o);
        }
        return result;
    }

    public UserGroupPO getObjectByPrimaryKey(UserGroupPOKey key)
    {
        return (UserGroupPO)getObjectByPrimaryKeyObject(key);
    }
}
