/* Stand-in of the host server's equality of persistent objects: the same UUID. */
package com.cyrinor.beehive.core.internal.util;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Objects;

public class PersistentObjectUUIDEqualityComparator implements EqualityComparator<PersistentObject>
{
    @Override
    public boolean equals(PersistentObject one, PersistentObject other)
    {
        return one != null && other != null && Objects.equals(one.getUUID(), other.getUUID());
    }
}
