/* Stand-in of the host server's factory of the credentials of profiles: the stand-in keeps a profile's
   credentials with the profile (BasicProfilePO), so making them gives them their login. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Credentials;

import javax.inject.Singleton;

@Singleton
public class BasicCredentialsPOFactory
{
    /** The credentials of the profile (of the domain), with that login. */
    public Credentials create(Domain domain, String login, BasicProfilePO profile)
    {
        Credentials credentials = profile.getCredentials();
        credentials.setLogin(login);
        return credentials;
    }
}
