/* Stand-in of the host's alternate key of catalog categories: a name is taken once in a domain. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class CatalogCategoryPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String domainID;

    public CatalogCategoryPOAlternateKey(String name, String domainID)
    {
        this.name = name;
        this.domainID = domainID;
    }
}
