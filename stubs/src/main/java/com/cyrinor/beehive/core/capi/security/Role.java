/* Stand-in of the host server's role (permission group): an ID, localized names, the type of objects that it
   may be assigned on, and its permissions. */
package com.cyrinor.beehive.core.capi.security;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Set;

public interface Role
{
    String getID();

    String getName(LocaleInformation locale);

    String getDescription(LocaleInformation locale);

    String getPermissionTypeID();

    /** The IDs of its permissions. */
    Set<String> getPermissionIDs();
}
