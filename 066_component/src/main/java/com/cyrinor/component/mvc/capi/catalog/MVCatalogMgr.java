package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * The catalog repositories of domains.
 */
public interface MVCatalogMgr
{
    /** The repository whose domain is the given one. */
    Repository getRepositoryByRepositoryDomain(Domain repositoryDomain);
}
