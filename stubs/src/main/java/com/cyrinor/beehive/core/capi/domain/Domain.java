/* Stand-in of the host server's domain: a site, organization or repository that owns objects, and on which
   permissions are granted to users. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.configuration.capi.common.Configuration;

public interface Domain extends ExtensibleObject, AuthorizationObject
{
    /** Status of a domain that is marked for deletion. */
    int STATUS_DELETED = 4;

    String getDomainName();

    String getDomainID();

    int getTypeCode();

    int getStatus();

    /** The site that the domain belongs to. */
    Domain getSite();

    /** The UUID of the site that the domain belongs to. */
    default String getSiteID()
    {
        return getSite().getUUID();
    }

    /** The server group that serves the site (its attribute ServerGroup), or null. */
    default String getServerGroup()
    {
        return getString("ServerGroup");
    }

    default boolean getServerGroupNull()
    {
        return getServerGroup() == null;
    }

    void setStatus(int status);

    /** Whether the domain is a site. */
    boolean isSite();

    /** Whether the domain is a unit (an organization's domain) and not a site. */
    boolean isMereUnit();

    /** The application of the site that opens by default: the first one made for it, or null. */
    Application getDefaultApplication();

    String getDisplayName(com.cyrinor.beehive.core.capi.localization.LocaleInformation locale);

    /** The display name in the lead locale. */
    default String getDisplayName()
    {
        return getDisplayName(null);
    }

    void setDisplayName(String displayName, com.cyrinor.beehive.core.capi.localization.LocaleInformation locale);

    void setDescription(String description, com.cyrinor.beehive.core.capi.localization.LocaleInformation locale);

    /** The ID of the domain's profile (see DomainMgr.getProfile). */
    String getProfileID();

    void setProfileID(String profileID);

    /** The domain relations in which this domain is the second domain. */
    java.util.Iterator<Relation> createDomain1RelationsIterator();

    /** The configuration of the domain: its preferences, then the server configuration. */
    default Configuration getConfiguration()
    {
        return new Configuration(this);
    }
    void putBoolean(String name, Boolean value);

    /** The application of the site that has that ID, or null. */
    Application getApplicationByID(String applicationID);

    /** The site that this site belongs to, or null. */
    Domain getParentSite();

    /** The sites whose parent site this one is. */
    java.util.Iterator<Domain> createSubSitesIterator();

    /** The applications of the site. */
    java.util.Iterator<Application> createApplicationsIterator();
}
