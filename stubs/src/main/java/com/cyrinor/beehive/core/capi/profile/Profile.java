/* Stand-in of the host server's user profile: the persistent data of a user, known by the user's ID (see
   BasicProfilePO): its data sheet, its credentials and its address book. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.Domain;

public interface Profile
{
    String getID();

    String getProfileID();

    DataSheet getDataSheet();

    Credentials getCredentials();

    AddressBook getAddressBook();

    /** The domain that the user belongs to, or null. */
    Domain getDomain();
}
