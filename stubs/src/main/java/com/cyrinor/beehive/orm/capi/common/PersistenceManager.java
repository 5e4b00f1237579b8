/* Stand-in of the host server's PersistenceManager. */
package com.cyrinor.beehive.orm.capi.common;

public interface PersistenceManager
{
}
