package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Iterator;

/**
 * The catalog repositories of domains and their catalogs. The catalogs of a domain are those that it holds
 * as a repository and those of the repositories that it owns.
 */
public interface MVCatalogMgr
{
    /** The repository whose domain is the given one. */
    Repository getRepositoryByRepositoryDomain(Domain repositoryDomain);
    /** A new catalog of the repository domain with the type and ID, its catalog domain and root category; null if
        the repository holds a catalog of that ID. */
    Catalog createCatalog(Domain repositoryDomain, int typeCode, String id);

    /** Removes the catalog and its categories. */
    void removeCatalog(Catalog catalog);

    /** The catalog of the domain with that ID, or null. */
    Catalog getCatalog(Domain domain, String id);

    /** The catalog of the domain whose catalog domain is that one, or null. */
    Catalog getCatalog(Domain domain, Domain catalogDomain);

    /** The catalog (no proxy) whose catalog domain is that one, or null. */
    Catalog getCatalogByCatalogDomain(Domain catalogDomain);

    /**
     * All catalogs of the domain, as a repository or through the repositories it owns.
     */
    Iterator<Catalog> getCatalogs(Domain domain);

    /**
     * As getCatalogs(Domain), limited to catalogs with that type code.
     */
    Iterator<Catalog> getCatalogs(Domain domain, int typeCode);
}
