package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to a user: the user's ID (none for no user).
 */
public class AuditUserRef implements AuditObjectRef<User>
{
    private final String refString;

    public AuditUserRef(String refString)
    {
        this.refString = refString;
    }

    public AuditUserRef(User user)
    {
        this(user == null ? null : user.getID());
    }

    @Override
    public String getRefString()
    {
        return refString;
    }

    @Override
    public String toString()
    {
        return "AuditUserRef(" + refString + ")";
    }
}
