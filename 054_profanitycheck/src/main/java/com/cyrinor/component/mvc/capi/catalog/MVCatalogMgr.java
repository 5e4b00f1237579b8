package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * The manager of repositories and their catalogs.
 */
public interface MVCatalogMgr
{
    /**
     * @param domain a domain
     * @return the repository whose repository domain the domain is, or null if it is none
     */
    Repository getRepositoryByRepositoryDomain(Domain domain);
}
