/* Stand-in of the host server's UserGroup. */
package com.cyrinor.beehive.core.capi.user;

public interface UserGroup
{
}
