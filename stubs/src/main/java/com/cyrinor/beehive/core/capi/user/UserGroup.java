/* Stand-in of the host server's user group: a group of users (and of other user groups) in a domain, known
   by its ID in that domain, with localized name and description. Organizations use them as roles. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface UserGroup extends com.cyrinor.beehive.core.capi.security.AuthorizationObject
{
    String getID();

    String getDomainID();

    Domain getDomain();

    String getName();

    String getName(LocaleInformation locale);

    void setName(String name, LocaleInformation locale);

    String getDescription(LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    /** Sets the kind of the group (the name of the type is kept). */
    void setUserGroupType(UserGroupType type);

    /** The persistent information of the group (its UUID). */
    UserGroupInformation getUserGroupInformation();
    /** The kind of the group: the registered user group type of the name that was set, else the unknown one. */
    UserGroupType getUserGroupType();
}
