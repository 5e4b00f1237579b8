/* Stand-in of the host server's primary key of the membership of a user group in another. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class UserGroupAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;
}
