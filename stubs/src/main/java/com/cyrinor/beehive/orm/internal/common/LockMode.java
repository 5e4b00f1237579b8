/* Stand-in of the host ORM's lock modes; the in-memory engine takes no locks. */
package com.cyrinor.beehive.orm.internal.common;

public enum LockMode
{
    OPTIMISTIC, PESSIMISTIC
}
