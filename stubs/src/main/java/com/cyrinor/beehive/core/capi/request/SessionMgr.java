/* Stand-in of the host server's SessionMgr. */
package com.cyrinor.beehive.core.capi.request;

public class SessionMgr
{
}
