/* Stand-in of the host server's UserGroupProvider. */
package com.cyrinor.beehive.core.capi.user;

public interface UserGroupProvider
{
}
