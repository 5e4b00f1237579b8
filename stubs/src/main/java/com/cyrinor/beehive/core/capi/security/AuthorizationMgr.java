/* Stand-in of the host server's authorization manager: the permissions granted to users on authorization
   objects, kept in memory. A user holds a permission on an object only when it was granted to him there. */
package com.cyrinor.beehive.core.capi.security;

import com.cyrinor.beehive.core.capi.user.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class AuthorizationMgr
{
    /** Authorization object -> user ID -> IDs of the permissions granted. */
    private final Map<AuthorizationObject, Map<String, Set<String>>> grants = new ConcurrentHashMap<>();

    /** Grants the permission to the user on the object. */
    public void grantPermission(User user, String permissionID, AuthorizationObject object)
    {
        grants.computeIfAbsent(object, o -> new ConcurrentHashMap<>())
                        .computeIfAbsent(user.getID(), u -> ConcurrentHashMap.newKeySet()).add(permissionID);
    }

    /** Whether the permission was granted to the user on the object; nothing is granted on no object. */
    public boolean checkRequiredPermission(User user, PermissionIdentifier permission, AuthorizationObject object)
    {
        Map<String, Set<String>> byUser = object == null ? null : grants.get(object);
        Set<String> permissions = byUser == null ? null : byUser.get(user.getID());
        return permissions != null && permissions.contains(permission.getID());
    }
}
