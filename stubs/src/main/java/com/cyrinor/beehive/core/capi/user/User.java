/* Stand-in of the host server's user: known by ID; the profile comes from the profile manager. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;

public class User
{
    private final String id;

    /** A new user, with a new ID. */
    public User()
    {
        this(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString());
    }

    public User(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    public Profile getProfile()
    {
        return NamingMgr.getManager(ProfileMgr.class).getProfile(this);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof User && ((User)o).id.equals(id);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return "User(" + id + ")";
    }
}
