package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to a user: the user's ID (none for no user).
 */
public class AuditUserRef implements AuditObjectRef<User>
{
    /**
     * Null when there is no user.
     */
    private final String refString;

    public AuditUserRef(String refString)
    {
        this.refString = refString;
    }

    public AuditUserRef(User user)
    {
        // A null user gives a null reference string rather than throwing.
        this(user == null ? null : user.getID());
    }

    /** The reference to the user of the profile (the profile's ID is its user's). */
    public AuditUserRef(com.cyrinor.beehive.core.capi.profile.Profile profile)
    {
        this(profile == null ? null : profile.getID());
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
