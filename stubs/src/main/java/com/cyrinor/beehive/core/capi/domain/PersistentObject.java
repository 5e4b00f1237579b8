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

    /** The name of the factory of the object's class: the class name. */
    default String getFactoryName()
    {
        return getClass().getName();
    }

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

    /** Objects outside the ORM keep no date of their last change: null (ORM objects keep theirs). */
    default Date getLastModified()
    {
        return null;
    }

    /** Objects outside the ORM keep no date of their last change. */
    default void setLastModified(Date date)
    {
    }
}
