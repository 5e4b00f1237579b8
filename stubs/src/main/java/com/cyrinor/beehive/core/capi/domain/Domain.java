/* Stand-in of the host server's domain: a site, organization or repository that owns objects, and on which
   permissions are granted to users. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.security.AuthorizationObject;

public interface Domain extends ExtensibleObject, AuthorizationObject
{
    /** Status of a domain that is marked for deletion. */
    int STATUS_DELETED = 4;

    String getDomainName();

    /** The display name: the displayName attribute, else the domain name. */
    default String getDisplayName()
    {
        String displayName = getString("displayName");
        return displayName != null ? displayName : getDomainName();
    }

    String getDomainID();

    int getTypeCode();

    int getStatus();

    /** The site that the domain belongs to. */
    Domain getSite();
}
