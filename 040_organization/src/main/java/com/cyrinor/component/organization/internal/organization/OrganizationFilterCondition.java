/*
 * Decides which organizations pass a filter relative to a current site and, optionally, a current
 * organization domain. The array constructor reads positional input parameters (site, organization
 * domain, iterator of related domains) plus string config flags; the other constructor sets the
 * same fields directly. isValid first requires the organization's site name to equal the current
 * site's name. When an organization domain is set, it then rejects that domain itself and also
 * rejects related domains unless includeRelatedDomains is on.
 */
package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.component.organization.capi.Organization;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class OrganizationFilterCondition extends FilterCondition
{
    private Domain currentSite = null;
    private Domain currentOrganizationDomain = null;
    /**
     * Defaults to false, so related domains are excluded unless the config flag
     * includeRelatedDomains is given or the direct constructor passes true.
     */
    private boolean includeRelatedDomains = false;
    /**
     * Holds domain names as strings, because isValid compares entries with getDomainName(). The
     * array constructor fills it with names, while the direct constructor stores the given set as
     * is.
     */
    private Set relatedDomains = null;

    /**
     * Create filter condition from input and configuration parameters
     * @param inputParams array of filter parameters
     * @throws SystemException
     */
    public OrganizationFilterCondition(Object[] inputParams, String[] configParams) throws SystemException {

        super();

        // The site is mandatory: a null or empty input array throws IllegalArgumentException
        // instead of building a filter.
        if (inputParams != null && inputParams.length >= 1) {
            currentSite = (Domain) inputParams[0];
            if (inputParams.length > 1) {
                currentOrganizationDomain = (Domain) inputParams[1];
            }
            if (inputParams.length > 2) {
                relatedDomains = new HashSet();
                // The third parameter is consumed as an Iterator and drained here, so it can be
                // read only once. An empty iterator leaves an empty set, which isValid treats the
                // same as no set.
                Iterator iter = (Iterator) inputParams[2];
                while (iter.hasNext()) {
                    relatedDomains.add(((Domain) iter.next()).getDomainName());
                }
            }
            if (configParams != null && configParams.length > 0) {
                // Entries are trimmed and compared ignoring case, unknown strings are ignored, and
                // later flags win. For example {"includeRelatedDomains", "excludeRelatedDomains"}
                // leaves the flag false.
                for (int i = 0; i < configParams.length; i++) {
                    if (configParams[i] != null) {
                        String param = configParams[i].trim();
                        if (param.equalsIgnoreCase("excludeRelatedDomains")) {
                            includeRelatedDomains = false;
                        } else if (param.equalsIgnoreCase("includeRelatedDomains")) {
                            includeRelatedDomains = true;
                        }
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("current site not provided");
        }
    }

    public OrganizationFilterCondition(Domain currentSite, Domain organizationDomain, Set relatedDomains, boolean includeRelatedDomains) {
        this.currentSite = currentSite;
        this.currentOrganizationDomain = organizationDomain;
        this.relatedDomains = relatedDomains;
        this.includeRelatedDomains = includeRelatedDomains;
    }

    /**
     * @see com.cyrinor.beehive.foundation.util.FilterCondition#isValid(java.lang.Object)
     */
    public boolean isValid(Object obj) {
        try {
            Domain organizationDomain = ((Organization)obj).getDomain();
            // first check whether site of organization matches current site
            if (!organizationDomain.getSite().getDomainName().equals(currentSite.getDomainName()))
                return false;

            // if no current organization domain set, only site check was required => return true
            if (currentOrganizationDomain == null) {
                return true;
            }
            // Example with current domain A, related names {B} and the flag off: org A gives false
            // at the final check, org B gives false here, org C gives true. With the flag on, B
            // falls through to the final check and gives true.
            if (relatedDomains != null && relatedDomains.size() > 0) {
                    if (relatedDomains.contains(organizationDomain.getDomainName())) {
                        if (! includeRelatedDomains)
                            return false;
                    }
            }
            // The current organization domain itself never passes, whatever the related-domain
            // settings are.
            return !organizationDomain.getDomainName().equals(currentOrganizationDomain.getDomainName());
        }
        catch (SystemException rx) {
            // A SystemException while reading domains is logged with its message and falls through
            // to reject the object.
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", rx.getMessage());
        }

        return false;
    }



}
