/* The alternate key of persistent catalogs: a repository domain holds one catalog of a catalog domain. */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Pairs the repository domain's UUID with the catalog domain's UUID, the two attributes that the
 * factory's create sets.
 */
public class CatalogPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private final String domainID;

    private final String catalogDomainID;

    public CatalogPOAlternateKey(String domainID, String catalogDomainID)
    {
        this.domainID = domainID;
        this.catalogDomainID = catalogDomainID;
    }
}
