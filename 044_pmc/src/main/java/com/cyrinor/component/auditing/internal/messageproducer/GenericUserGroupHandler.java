package com.cyrinor.component.auditing.internal.messageproducer;

import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserGroupRef;

import java.util.Map;

/**
 * The handler of the user groups that belong to no business object of their own: the user group is its own
 * business object.
 */
public class GenericUserGroupHandler implements UserGroupAuditMessageProducerTypeHandler
{
    @Override
    public String getTypeID()
    {
        // The type ID under which this handler is known to the user group producer.
        return "userGroup";
    }

    @Override
    public boolean isBOOwnedUserGroup(UserGroupPO userGroup)
    {
        // Every user group counts as owned by a business object here, because the group itself
        // stands in as that object.
        return true;
    }

    @Override
    public Object getBO(UserGroupPO userGroup)
    {
        return userGroup;
    }

    @Override
    public AuditObjectRef<?> getBORef(UserGroupPO userGroup)
    {
        return new AuditUserGroupRef(userGroup);
    }

    @Override
    public void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup)
    {
        // The description names the group only by its ID, under the key "ID".
        targetMap.put("ID", userGroup.getID());
    }
}
