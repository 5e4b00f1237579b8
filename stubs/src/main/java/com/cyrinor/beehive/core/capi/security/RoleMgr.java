/* Stand-in of the host server's role manager. The roles (permission groups) are those of the roles resources
   on the class path (roles/*.properties, each: "roles" lists the IDs; <ID>.type, the permission type;
   <ID>.permissions, the permission IDs; <ID>.name.<locale>, <ID>.description.<locale>). A role is given to a
   user group on an authorization object as a role assignment of that object; for objects that keep none of
   their own, the manager keeps them in memory. */
package com.cyrinor.beehive.core.capi.security;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.security.RolePO;
import com.cyrinor.standin.Server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class RoleMgr
{
    private Map<String, Role> roles;
    private final Map<AuthorizationObject, List<RoleAssignment>> kept = new IdentityHashMap<>();

    private synchronized Map<String, Role> roles()
    {
        if (roles == null)
        {
            roles = new LinkedHashMap<>();
            try
            {
                for (Properties p : Server.resources("roles").values())
                {
                    for (String id : p.getProperty("roles", "").split("[,\\s]+"))
                    {
                        if (!id.isEmpty())
                        {
                            roles.put(id, read(id, p));
                        }
                    }
                }
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return roles;
    }

    private static Role read(String id, Properties p)
    {
        Map<String, String> names = new HashMap<>();
        Map<String, String> descriptions = new HashMap<>();
        for (String key : p.stringPropertyNames())
        {
            if (key.startsWith(id + ".name."))
            {
                names.put(key.substring((id + ".name.").length()), p.getProperty(key));
            }
            else if (key.startsWith(id + ".description."))
            {
                descriptions.put(key.substring((id + ".description.").length()), p.getProperty(key));
            }
        }
        Set<String> permissions = new LinkedHashSet<>(Arrays.asList(p.getProperty(id + ".permissions", "").trim().split("[,\\s]+")));
        permissions.remove("");
        return new RolePO(id, p.getProperty(id + ".type", ""), permissions, names, descriptions);
    }

    public Role getRole(String id)
    {
        return roles().get(id);
    }

    public Iterator<Role> createRolesIterator()
    {
        return new ArrayList<>(roles().values()).iterator();
    }

    public boolean isPermissionInRole(PermissionIdentifier permission, Role role)
    {
        return role.getPermissionIDs().contains(permission.getID());
    }

    public void assignRoleToUserGroup(UserGroup group, Role role, AuthorizationObject object)
    {
        object.addRoleAssignment(role, group);
    }

    public void removeRoleFromUserGroup(UserGroup group, Role role, AuthorizationObject object)
    {
        object.removeRoleAssignment(role, group);
    }

    private static boolean of(RoleAssignment assignment, UserGroup group)
    {
        return assignment.getUserGroupID().equals(group.getID()) && assignment.getUserGroupDomainID().equals(group.getDomainID());
    }

    /** The roles given to the user group on the object. */
    public Iterator<Role> createAssignedRolesIterator(AuthorizationObject object, UserGroup group)
    {
        List<Role> result = new ArrayList<>();
        for (Iterator<? extends RoleAssignment> it = object.createRoleAssignmentsIterator(); it.hasNext();)
        {
            RoleAssignment assignment = it.next();
            if (of(assignment, group) && assignment.getRole() != null)
            {
                result.add(assignment.getRole());
            }
        }
        return result.iterator();
    }

    /** The user groups that have the role on the object. */
    public Iterator<UserGroup> createAssignedUserGroupsIterator(AuthorizationObject object, Role role)
    {
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        List<UserGroup> result = new ArrayList<>();
        for (Iterator<? extends RoleAssignment> it = object.createRoleAssignmentsIterator(); it.hasNext();)
        {
            RoleAssignment assignment = it.next();
            UserGroup group = userGroupMgr.getUserGroup(assignment.getUserGroupID(), assignment.getUserGroupDomainID());
            if (assignment.getRole() != null && assignment.getRole().getID().equals(role.getID()) && group != null)
            {
                result.add(group);
            }
        }
        return result.iterator();
    }

    /** The IDs of the permissions that the user has on the object through the roles of his user groups. */
    public Set<String> getPermissionIDs(User user, AuthorizationObject object)
    {
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        Set<String> result = new LinkedHashSet<>();
        for (Iterator<? extends RoleAssignment> it = object.createRoleAssignmentsIterator(); it.hasNext();)
        {
            RoleAssignment assignment = it.next();
            UserGroup group = userGroupMgr.getUserGroup(assignment.getUserGroupID(), assignment.getUserGroupDomainID());
            if (group != null && assignment.getRole() != null && userGroupMgr.isUserInUserGroup(user, group))
            {
                result.addAll(assignment.getRole().getPermissionIDs());
            }
        }
        return result;
    }

    synchronized void addKeptAssignment(AuthorizationObject object, Role role, UserGroup group)
    {
        List<RoleAssignment> assignments = kept.computeIfAbsent(object, o -> new ArrayList<>());
        for (RoleAssignment a : assignments)
        {
            if (of(a, group) && a.getRole().getID().equals(role.getID()))
            {
                return;
            }
        }
        String groupID = group.getID();
        String groupDomainID = group.getDomainID();
        assignments.add(new RoleAssignment()
        {
            @Override
            public Role getRole()
            {
                return role;
            }

            @Override
            public String getUserGroupID()
            {
                return groupID;
            }

            @Override
            public String getUserGroupDomainID()
            {
                return groupDomainID;
            }
        });
    }

    synchronized void removeKeptAssignment(AuthorizationObject object, Role role, UserGroup group)
    {
        List<RoleAssignment> assignments = kept.get(object);
        if (assignments != null)
        {
            assignments.removeIf(a -> of(a, group) && a.getRole().getID().equals(role.getID()));
        }
    }

    synchronized List<RoleAssignment> getKeptAssignments(AuthorizationObject object)
    {
        return new ArrayList<>(kept.getOrDefault(object, List.of()));
    }
}
