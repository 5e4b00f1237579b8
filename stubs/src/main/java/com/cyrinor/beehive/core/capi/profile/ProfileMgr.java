/* Stand-in of the host server's profile manager: the profiles of users that it knows, in memory. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.user.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ProfileMgr
{
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();

    public Profile createProfile(User user)
    {
        return profiles.computeIfAbsent(user.getID(), Profile::new);
    }

    /** The user's profile, or null for a user without one. */
    public Profile getProfile(User user)
    {
        return profiles.get(user.getID());
    }
}
