/* Stand-in of the host's primary key of product links: the UUID. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class ProductLinkPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ProductLinkPOKey(String uuid)
    {
        super(uuid);
    }
}
