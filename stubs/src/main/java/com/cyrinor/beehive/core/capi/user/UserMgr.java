/* Stand-in of the host server's user manager: a user is registered in the domain of his profile. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Profile;

import javax.inject.Singleton;

@Singleton
public class UserMgr
{
    /** The domain that the user is registered in. */
    public Domain getUserRegistrationDomain(User user)
    {
        Profile profile = user == null ? null : user.getProfile();
        return profile == null ? null : profile.getDomain();
    }
}
