/* Stand-in of the host's primary key of catalog categories: the UUID. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class CatalogCategoryPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public CatalogCategoryPOKey(String uuid)
    {
        super(uuid);
    }
}
