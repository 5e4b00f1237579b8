/* Stand-in of the host's primary key of persistent products: the product's UUID. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class ProductPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ProductPOKey(String uuid)
    {
        super(uuid);
    }
}
