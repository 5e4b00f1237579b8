package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * A repository: a domain that holds catalog data (a channel's or an organization's), owned by another
 * domain, the organization's.
 */
public interface Repository
{
    /**
     * @return the repository domain
     */
    Domain getDomain();

    /**
     * @return the domain that owns the repository
     */
    Domain getOwningDomain();

    /**
     * @return the type code of the repository (e.g. 52 for a channel)
     */
    int getTypeCode();
}
