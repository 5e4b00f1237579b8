/* Stand-in of the host server's user profile: a user's (or a domain's) data, in the domain the user
   belongs to; its ID is the user's ID. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.Domain;

public interface Profile
{
    String getID();

    String getProfileID();

    /** The domain that the user belongs to, or null. */
    Domain getDomain();

    DataSheet getDataSheet();

    Credentials getCredentials();

    AddressBook getAddressBook();
}
