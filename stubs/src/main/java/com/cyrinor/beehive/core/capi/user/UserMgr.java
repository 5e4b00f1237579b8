/* Stand-in of the host server's user manager: the users of a domain are the profiles (BasicProfilePO) of the
   domain that have a login; a login is unique within its domain. A login or password must match as a whole
   the regular expression of the setting user.login.regexp or user.password.regexp (a domain preference of
   that name comes first), which user.login.description and user.password.description describe; a password
   must not contain the login. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Credentials;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.inject.Singleton;

@Singleton
public class UserMgr
{
    private static String setting(Domain domain, String key)
    {
        return domain == null ? ConfigurationMgr.getServerString(key, null) : ConfigurationMgr.getString(domain, key, null);
    }

    private static Profile profile(User user)
    {
        return NamingMgr.getManager(ProfileMgr.class).getProfile(user);
    }

    /** The first user of the domain whose profile meets the condition, or null. */
    private static User findUser(Domain domain, Predicate<Profile> condition)
    {
        for (Object o : NamingMgr.getInstance().lookupFactory(BasicProfilePO.class).getObjectsBySQLWhere("domainID = ?",
                        new Object[] { domain.getUUID() }))
        {
            Profile profile = (Profile)o;
            if (profile.getCredentials().getLogin() != null && condition.test(profile))
            {
                return new User(profile.getProfileID());
            }
        }
        return null;
    }

    /** Makes a user with a new ID and that login in the domain; refuses a login that the domain has. */
    public User createUser(Domain domain, String login) throws CreateException
    {
        if (getUserByLogin(login, domain) != null)
        {
            throw new CreateException("The domain " + domain.getDomainName() + " has a user with the login '" + login + "'.");
        }
        User user = new User(UUIDMgr.getInstance().createUUIDString());
        NamingMgr.getManager(ProfileMgr.class).createProfile(user, domain).getCredentials().setLogin(login);
        return user;
    }

    /** Makes a user of the login in the domain, with his default address if asked. */
    public User createUser(Domain domain, String login, boolean createDefaultAddress) throws CreateException
    {
        User user = createUser(domain, login);
        if (createDefaultAddress)
        {
            profile(user).getAddressBook().getDefaultAddress();
        }
        return user;
    }

    /** The domain that the user is registered in. */
    public Domain getUserRegistrationDomain(User user)
    {
        Profile profile = profile(user);
        return profile == null ? null : profile.getDomain();
    }

    /** Removes the user's profile and its addresses. */
    public void removeUser(User user)
    {
        Profile profile = profile(user);
        if (profile != null)
        {
            ((ORMObject)profile).remove();
        }
    }

    public User getUserByLogin(String login, Domain domain)
    {
        return findUser(domain, p -> p.getCredentials().getLogin().equals(login));
    }

    public User getUserByBusinessPartnerNo(String businessPartnerNo, Domain domain)
    {
        return findUser(domain, p -> Objects.equals(p.getDataSheet().getBusinessPartnerNo(), businessPartnerNo));
    }

    public boolean isAcceptableLogin(String login, Domain domain)
    {
        String rule = setting(domain, "user.login.regexp");
        return login != null && (rule == null || login.matches(rule));
    }

    public String getLoginRuleDescription(Domain domain, LocaleInformation locale)
    {
        return setting(domain, "user.login.description");
    }

    public PasswordValidationResult validatePassword(String password, String login, Domain domain)
    {
        String rule = setting(domain, "user.password.regexp");
        if (password == null || rule != null && !password.matches(rule))
        {
            return new PasswordValidationResult(setting(domain, "user.password.description"));
        }
        if (login != null && !login.isEmpty() && password.toLowerCase().contains(login.toLowerCase()))
        {
            return new PasswordValidationResult("A password must not contain the login.");
        }
        return new PasswordValidationResult(null);
    }

    /** Sets the password of the user, if it keeps the rules of the user's domain. */
    public void setPassword(User user, String password) throws AuthenticationException
    {
        Profile profile = profile(user);
        if (profile == null)
        {
            throw new AuthenticationException("No user " + user.getID());
        }
        PasswordValidationResult result = validatePassword(password, profile.getCredentials().getLogin(),
                        ((BasicProfilePO)profile).getDomain());
        if (!result.isValid())
        {
            throw new AuthenticationException(result.getViolatedRuleDescription());
        }
        profile.getCredentials().setPassword(password);
    }

    /** Sets the answer of the user's password reminder; an empty one is refused. */
    public void setPasswordReminder(User user, String passwordReminder) throws AuthenticationException
    {
        Profile profile = profile(user);
        if (profile == null || passwordReminder == null || passwordReminder.trim().isEmpty())
        {
            throw new AuthenticationException("A password reminder needs a user and an answer.");
        }
        profile.getCredentials().setPasswordReminder(passwordReminder);
    }

    /** Whether the answer is the user's password reminder. */
    public boolean isValidPasswordReminder(User user, String passwordReminder)
    {
        Profile profile = profile(user);
        return profile != null && passwordReminder != null
                        && Credentials.digest(passwordReminder).equals(profile.getCredentials().getPasswordReminderDigest());
    }

    /** Sets the user's secure code, or resets it with null. */
    public void setSecureCode(User user, String secureCode)
    {
        Profile profile = profile(user);
        if (profile != null)
        {
            profile.getCredentials().setSecureCode(secureCode);
        }
    }

    /** The user of that ID (the UUID of the user's profile), or null if there is none. */
    public User resolveUserFromID(String userID)
    {
        User user = new User(userID);
        return profile(user) == null ? null : user;
    }

    /** The users that are members of the group itself (not of the groups it holds). */
    public Iterator<User> createUsersPageable(UserGroup group)
    {
        List<User> users = new ArrayList<>();
        for (Iterator<UserGroupUserAssignmentPO> it = ((UserGroupPO)group).createUserGroupUserAssignmentsIterator(); it.hasNext();)
        {
            users.add(resolveUserFromID(it.next().getUserID()));
        }
        return users.iterator();
    }

    /** Whether the user is the anonymous one (the stand-in's anonymous user is null). */
    public boolean isAnonymousUser(User user)
    {
        return user == null;
    }
}
