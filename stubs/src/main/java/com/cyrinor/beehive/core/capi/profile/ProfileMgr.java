/* Stand-in of the host server's profile manager: the profiles of users are persistent objects (BasicProfilePO,
   whose UUID is the user's ID) of a domain; their addresses are basic addresses. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.BasicAddressPO;
import com.cyrinor.beehive.core.internal.profile.BasicAddressPOFactory;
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

    /** The user's profile, made without a domain if the user has none yet. */
    public Profile createProfile(User user)
    {
        return createProfile(user, null);
    }

    /** The user's profile, made in the domain if the user has none yet. */
    public Profile createProfile(User user, Domain domain)
    {
        Profile profile = getProfile(user);
        return profile != null ? profile : factory().create(user.getID(), domain);
    }

    /** The profile of a new user in the domain (a domain's own profile). */
    public Profile createProfile(Domain domain)
    {
        return createProfile(new User(), domain);
    }

    /** The user's profile, or null for a user without one. */
    public Profile getProfile(User user)
    {
        return factory().getObjectByPrimaryKey(new BasicProfilePOKey(user.getID()));
    }

    /** The profile of the user of that ID, or null. */
    public Profile resolveProfileFromID(String userID)
    {
        return factory().getObjectByPrimaryKey(new BasicProfilePOKey(userID));
    }

    /** The profile of the user with the login in the domain, or null. */
    public Profile getProfileByLogin(String login, Domain domain)
    {
        User user = NamingMgr.getManager(com.cyrinor.beehive.core.capi.user.UserMgr.class).getUserByLogin(login, domain);
        return user == null ? null : getProfile(user);
    }

    /** Gives the user's credentials (kept with the profile) the login. */
    public Credentials createUserCredentials(User user, String login)
    {
        Credentials credentials = getProfile(user).getCredentials();
        credentials.setLogin(login);
        return credentials;
    }

    /** Makes a new address of that name in the address book. */
    public Address createAddress(AddressBook addressBook, String addressName)
    {
        BasicAddressPOFactory addresses = (BasicAddressPOFactory)NamingMgr.getInstance().lookupFactory(BasicAddressPO.class);
        return addresses.create(addressBook.getOwner(), addressName);
    }

    /** Removes the address (which the caller found in the address book). */
    public void removeAddress(AddressBook addressBook, Address address)
    {
        address.remove();
    }

    /** The profile of the user of that business partner number in the domain, or null. */
    public Profile getProfileByBusinessPartnerNo(String businessPartnerNo, Domain domain)
    {
        User user = NamingMgr.getManager(com.cyrinor.beehive.core.capi.user.UserMgr.class).getUserByBusinessPartnerNo(businessPartnerNo, domain);
        return user == null ? null : getProfile(user);
    }
}
