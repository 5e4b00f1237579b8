/* Stand-in of the host server's authorization manager: the permissions granted to users on authorization
   objects, kept in memory. A user holds a permission on an object only when it was granted to him there, or
   a role that holds it was given on the object to a user group that he is in (RoleMgr). */
package com.cyrinor.beehive.core.capi.security;

import com.cyrinor.beehive.core.capi.user.User;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
        return object != null && permissionIDs(user, object).contains(permission.getID());
    }

    private Set<String> permissionIDs(User user, AuthorizationObject object)
    {
        Map<String, Set<String>> byUser = grants.get(object);
        Set<String> result = new java.util.LinkedHashSet<>(byUser == null ? Set.of() : byUser.getOrDefault(user.getID(), Set.of()));
        result.addAll(NamingMgr.getManager(RoleMgr.class).getPermissionIDs(user, object));
        return result;
    }

    /** The permissions that the user holds on the object. */
    public Iterator<Permission> createUserPermissionsIterator(User user, AuthorizationObject object)
    {
        List<Permission> result = new ArrayList<>();
        for (String id : permissionIDs(user, object))
        {
            result.add(new Permission(id));
        }
        return result.iterator();
    }
}
