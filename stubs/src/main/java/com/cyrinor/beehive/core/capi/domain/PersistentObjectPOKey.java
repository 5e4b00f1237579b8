/* Stand-in of the host server's primary key of persistent objects: the UUID. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class PersistentObjectPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private String UUID;

    public PersistentObjectPOKey()
    {
    }

    public PersistentObjectPOKey(String UUID)
    {
        this.UUID = UUID;
    }

    public void setUUID(String UUID)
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
        return o instanceof PersistentObjectPOKey && Objects.equals(UUID, ((PersistentObjectPOKey)o).UUID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(UUID);
    }
}
