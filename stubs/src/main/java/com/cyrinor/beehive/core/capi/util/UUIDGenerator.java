/* Stand-in of the host server's injectable UUID generator: the UUIDs of the UUID manager. */
package com.cyrinor.beehive.core.capi.util;

import javax.inject.Singleton;

@Singleton
public class UUIDGenerator
{
    public String createUUIDString()
    {
        return UUIDMgr.getInstance().createUUIDString();
    }
}
