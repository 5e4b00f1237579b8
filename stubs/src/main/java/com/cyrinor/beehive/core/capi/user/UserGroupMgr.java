/* Stand-in of the host server's UserGroupMgr. */
package com.cyrinor.beehive.core.capi.user;

public class UserGroupMgr
{
}
