/* Stand-in of the host server's persistent object interface. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Date;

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

    /** Moves the object to the domain; an object whose domain is fixed refuses. */
    default void setDomain(Domain domain)
    {
        throw new UnsupportedOperationException("The domain of " + this + " is fixed.");
    }

    default void setDomainID(String domainID)
    {
        setDomain(NamingMgr.getManager(DomainMgr.class).getDomainByUUID(domainID));
    }

    /** The in-memory objects keep no date of their last change: null. */
    default Date getLastModified()
    {
        return null;
    }

    /** The in-memory objects keep no date of their last change. */
    default void setLastModified(Date date)
    {
    }
}
