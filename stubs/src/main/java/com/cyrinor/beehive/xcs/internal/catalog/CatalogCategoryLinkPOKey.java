/* Stand-in of the host's primary key of catalog category links: the UUID. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class CatalogCategoryLinkPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public CatalogCategoryLinkPOKey(String uuid)
    {
        super(uuid);
    }
}
