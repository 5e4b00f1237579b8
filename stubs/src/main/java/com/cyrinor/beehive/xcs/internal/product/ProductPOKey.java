/* Stand-in of the host's primary key of products: the UUID. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class ProductPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String UUID;

    public ProductPOKey(String UUID)
    {
        this.UUID = UUID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductPOKey && Objects.equals(UUID, ((ProductPOKey)o).UUID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(UUID);
    }
}
