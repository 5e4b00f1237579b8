/* Stand-in of the host's typed link from one catalog category to another. */
package com.cyrinor.beehive.xcs.capi.catalog;

public interface CatalogCategoryLink
{
    CatalogCategory getSource();

    CatalogCategory getTarget();

    default CatalogCategory getTargetCategory()
    {
        return getTarget();
    }
}
