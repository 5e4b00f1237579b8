/* Stand-in of the host server's user manager: a user is his profile (ProfileMgr) with a login, unique in the
   domain that he is registered in. The stand-in's login rule: not blank, no white space; its password rule:
   at least 8 characters with a letter and a digit, other than the login. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

import javax.inject.Singleton;

@Singleton
public class UserMgr
{
    public boolean isAcceptableLogin(String login, Domain domain)
    {
        return login != null && !login.isBlank() && !login.matches(".*\\s.*");
    }

    public String getLoginRuleDescription(Domain domain, LocaleInformation locale)
    {
        return "A login is not blank and has no white space.";
    }

    public PasswordValidationResult validatePassword(String password, String login, Domain domain)
    {
        if (password == null || password.length() < 8 || !password.matches(".*\\p{L}.*") || !password.matches(".*\\d.*"))
        {
            return new PasswordValidationResult("A password has at least 8 characters, with a letter and a digit.");
        }
        if (password.equals(login))
        {
            return new PasswordValidationResult("A password differs from the login.");
        }
        return new PasswordValidationResult(null);
    }

    /** A new user of the login in the domain, with his default address if asked. */
    public User createUser(Domain domain, String login, boolean createDefaultAddress) throws CreateException
    {
        if (!isAcceptableLogin(login, domain))
        {
            throw new CreateException("The login '" + login + "' is not acceptable: " + getLoginRuleDescription(domain, null));
        }
        if (getUserByLogin(login, domain) != null)
        {
            throw new CreateException("The domain " + domain.getDomainName() + " has a user " + login + " already.");
        }
        User user = new User();
        Profile profile = NamingMgr.getManager(ProfileMgr.class).createProfile(user, domain);
        profile.getCredentials().setLogin(login);
        if (createDefaultAddress)
        {
            profile.getAddressBook().getDefaultAddress();
        }
        return user;
    }

    public User getUserByLogin(String login, Domain domain)
    {
        for (Object o : NamingMgr.getInstance().lookupFactory(BasicProfilePO.class).getObjectsBySQLWhere("login = ? and domainID = ?",
                        new Object[] { login, domain.getUUID() }))
        {
            return new User(((BasicProfilePO)o).getUUID());
        }
        return null;
    }

    /** The domain that the user is registered in. */
    public Domain getUserRegistrationDomain(User user)
    {
        Profile profile = user.getProfile();
        return profile == null ? null : profile.getDomain();
    }

    public void removeUser(User user) throws RemoveException
    {
        if (user.getProfile() == null)
        {
            throw new RemoveException("No user " + user.getID());
        }
        NamingMgr.getManager(ProfileMgr.class).removeProfile(user);
    }
}
