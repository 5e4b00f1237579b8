/* Stand-in of the host server's credentials of a profile: the login, kept by the profile. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

public class Credentials
{
    private final BasicProfilePO profile;

    public Credentials(BasicProfilePO profile)
    {
        this.profile = profile;
    }

    public String getLogin()
    {
        return profile.getLogin();
    }

    public void setLogin(String login)
    {
        profile.setLogin(login);
    }
}
