/* Stand-in of the host server's primary key of extensible objects: the UUID. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class ExtensibleObjectPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private String UUID;

    public ExtensibleObjectPOKey()
    {
    }

    public ExtensibleObjectPOKey(String UUID)
    {
        this.UUID = UUID;
    }

    public String getUUID()
    {
        return UUID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ExtensibleObjectPOKey && Objects.equals(UUID, ((ExtensibleObjectPOKey)o).UUID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(UUID);
    }
}
