/* Stand-in of the host server's domain: a site, organization or repository that owns objects. */
package com.cyrinor.beehive.core.capi.domain;

public interface Domain extends ExtensibleObject
{
    /** Status of a domain that is marked for deletion. */
    int STATUS_DELETED = 4;

    String getDomainName();

    String getDomainID();

    int getTypeCode();

    int getStatus();

    /** The site that the domain belongs to. */
    Domain getSite();
}
