/*
 * Builds the audit reference string of an application from its ID and the domain name of its site
 * joined by "@", or keeps a string already built that way.
 */
package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to an application: "&lt;application ID&gt;@&lt;site name&gt;".
 */
public class AuditApplicationRef implements AuditObjectRef<Application>
{
    private final String refString;

    public AuditApplicationRef(String refString)
    {
        this.refString = refString;
    }

    public AuditApplicationRef(String applicationID, String siteName)
    {
        // For example, ID "example" and site "ExampleSite" give "example@ExampleSite", the string
        // the tests read back from stored rows.
        this(applicationID + "@" + siteName);
    }

    public AuditApplicationRef(Application application)
    {
        // The application must have a site, or getDomainName() is called on null.
        this(application.getId(), application.getSite().getDomainName());
    }

    @Override
    public String getRefString()
    {
        return refString;
    }

    @Override
    public String toString()
    {
        return "AuditApplicationRef(" + refString + ")";
    }
}
