/* Stand-in of the host server's user group information: the persistent data of a user group (the user
   group PO itself is it in the stand-in). */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

public interface UserGroupInformation extends PersistentObject
{
}
