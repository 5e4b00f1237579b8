/* Stand-in of the host server's persistent object interface. */
package com.cyrinor.beehive.core.capi.domain;

public interface PersistentObject
{
    String getUUID();

    /** The UUID of the domain that owns the object. */
    String getDomainID();

    Domain getDomain();

    /** Whether the other object is this persistent object (has its UUID). */
    default boolean isIdenticalWith(PersistentObject other)
    {
        return other != null && java.util.Objects.equals(getUUID(), other.getUUID());
    }
}
