/*
 * Resolves a domain name to the object used as the authorization context. A unit domain yields its
 * organization when one is registered for it, and otherwise the domain itself. A site domain
 * yields the first domain related to it through the SITE relation.
 */
package com.cyrinor.component.organization.internal.jndi.isfile;

import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.jndi.isfile.OrganizationAuthorizationContextProvider;

import java.util.Iterator;

/**
 * Authorization context provider for the organization component
 */
public class OrganizationAuthorizationContextProviderImpl implements OrganizationAuthorizationContextProvider {
    /**
     * Each call looks up the managers through NamingMgr again, and no state is kept between calls.
     */
    public AuthorizationObject getAuthorizationObject(String domainName) {

        DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);

        Domain domain = domainMgr.getDomainByName(domainName);

        if (domain.isMereUnit()) {
            // it is an organization
            OrganizationStructureMgr orgStructMgr = (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager(
                            OrganizationStructureMgr.class.getName());
            Organization org = orgStructMgr.getOrganizationByOrganizationDomain(domain);
            // Falling back to the domain lets a unit without an organization act as its own
            // authorization object.
            if (org == null) { // no organization found for this domain
                return domain;
            } else {
                return org;
            }
        } else {
            // domain is the site, find default unit via the "SITE" relation (direction code 2)
            try {
                Iterator rdi = domainMgr.createRelatedDomainsIterator("SITE", 2, domain);
                // Only the first related domain is taken, and any further ones are ignored.
                if (rdi.hasNext()) {
                    return (Domain) rdi.next();
                } else {
                    throw new IllegalStateException("No default unit for site: " + domainName);
                }
            } catch (CardinalityViolationException e) {
                // The checked cardinality exception is wrapped, so callers get the same unchecked
                // exception type as for a site with no related unit.
                throw new IllegalStateException(e);
            }
        }

    }

}
