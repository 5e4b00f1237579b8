/* Stand-in of the host server's UUID generator (injected where the code asks for one): hands out the UUIDs
   of the UUID manager. */
package com.cyrinor.beehive.core.capi.util;

public class UUIDGenerator
{
    public String createUUIDString()
    {
        return UUIDMgr.getInstance().createUUIDString();
    }
}
