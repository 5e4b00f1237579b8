/* Stand-in of the host server's UserMgr. */
package com.cyrinor.beehive.core.capi.user;

public class UserMgr
{
}
