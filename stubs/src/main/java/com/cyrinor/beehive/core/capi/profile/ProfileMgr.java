/* Stand-in of the host server's profile manager: the profiles of users (BasicProfilePO objects in the
   in-memory ORM), by user ID. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;

import javax.inject.Singleton;

@Singleton
public class ProfileMgr
{
    private static BasicProfilePOFactory factory()
    {
        return (BasicProfilePOFactory)NamingMgr.getInstance().lookupFactory(BasicProfilePO.class);
    }

    /** The user's profile: the one he has, else a new one without a domain. */
    public Profile createProfile(User user)
    {
        Profile profile = getProfile(user);
        return profile != null ? profile : createProfile(user, null);
    }

    /** A new profile of the user in the domain. */
    public Profile createProfile(User user, Domain domain)
    {
        return factory().create(user.getID(), domain);
    }

    /** A new profile of a new user in the domain (a domain's own profile). */
    public Profile createProfile(Domain domain)
    {
        return createProfile(new User(), domain);
    }

    /** The user's profile, or null for a user without one. */
    public Profile getProfile(User user)
    {
        return factory().getObjectByPrimaryKey(new BasicProfilePOKey(user.getID()));
    }

    public void removeProfile(User user)
    {
        BasicProfilePO profile = (BasicProfilePO)getProfile(user);
        if (profile != null)
        {
            profile.remove();
        }
    }
}
