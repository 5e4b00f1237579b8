/*
 * Refers to a user group for auditing by its ID and its domain ID, which are joined as
 * "<ID>@<domain ID>".
 */
package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to a user group: its ID and the UUID of its domain.
 */
public class AuditUserGroupRef implements AuditObjectRef<UserGroup>
{
    private final String userGroupID;
    private final String domainID;

    public AuditUserGroupRef(String userGroupID, String domainID)
    {
        this.userGroupID = userGroupID;
        this.domainID = domainID;
    }

    public AuditUserGroupRef(UserGroup userGroup)
    {
        this(userGroup.getID(), userGroup.getDomainID());
    }

    @Override
    public String getRefString()
    {
        // String concatenation writes a null part as "null", so ID "admins" with a null domain
        // gives "admins@null".
        return userGroupID + "@" + domainID;
    }

    @Override
    public String toString()
    {
        return "AuditUserGroupRef(" + getRefString() + ")";
    }
}
