/* Stand-in of the host server's user group manager: user groups are UserGroupPO objects in the in-memory
   ORM, and so are the memberships of users (UserGroupUserAssignmentPO); which user groups a group holds is
   kept in memory. A user is in a group when the group or one of the groups it holds (at any depth) holds him. */
package com.cyrinor.beehive.core.capi.user;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupUserAssignmentPOFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class UserGroupMgr
{
    public static final String EVERYONE = "Everyone";

    /** Group UUID -> UUIDs of the groups it holds directly (its children). */
    private final Map<String, Set<String>> children = new ConcurrentHashMap<>();

    private static UserGroupPOFactory factory()
    {
        return (UserGroupPOFactory)NamingMgr.getInstance().lookupFactory(UserGroupPO.class);
    }

    public UserGroup createUserGroup(String id, Domain domain) throws CreateException
    {
        return createUserGroup(id, domain, false);
    }

    /** A new group of that ID in the domain; the ID must be new there. */
    public UserGroup createUserGroup(String id, Domain domain, boolean fixed) throws CreateException
    {
        if (getUserGroup(id, domain) != null)
        {
            throw new CreateException("The domain " + domain.getDomainName() + " has a user group " + id + " already.");
        }
        return factory().create(id, domain.getUUID(), fixed);
    }

    /** The domain's group of all its users, named in the locale. */
    public UserGroup createEveryoneUserGroup(Domain domain, LocaleInformation locale) throws CreateException
    {
        UserGroup everyone = createUserGroup(EVERYONE, domain, true);
        everyone.setName(EVERYONE, locale);
        return everyone;
    }

    public UserGroup getUserGroup(String id, Domain domain)
    {
        return domain == null ? null : getUserGroup(id, domain.getUUID());
    }

    public UserGroup getUserGroup(String id, String domainID)
    {
        for (UserGroupPO group : factory().getObjectsByDomainID(domainID))
        {
            if (group.getID().equals(id))
            {
                return group;
            }
        }
        return null;
    }

    public Iterator<UserGroup> createUserGroupsIterator(Domain domain)
    {
        return new ArrayList<UserGroup>(factory().getObjectsByDomainID(domain.getUUID())).iterator();
    }

    /** The groups that the user is in (see the header); the filter 0 takes them all. */
    public Iterator<UserGroup> createUserGroupsIterator(User user, int filter)
    {
        List<UserGroup> result = new ArrayList<>();
        for (Object o : factory().getEngine().getPersistenceManager().getObjects(factory().getClassDescription()))
        {
            if (isUserInUserGroup(user, (UserGroup)o))
            {
                result.add((UserGroup)o);
            }
        }
        return result.iterator();
    }

    private static String uuid(UserGroup group)
    {
        return group.getUserGroupInformation().getUUID();
    }

    public void removeUserGroup(UserGroup group) throws RemoveException
    {
        String uuid = uuid(group);
        for (Iterator<UserGroupUserAssignmentPO> it = ((UserGroupPO)group).createUserGroupUserAssignmentsIterator(); it.hasNext();)
        {
            it.next().remove();
        }
        children.remove(uuid);
        children.values().forEach(c -> c.remove(uuid));
        ((UserGroupPO)group).remove();
    }

    public void addUserToUserGroup(User user, UserGroup group)
    {
        if (member(user, group) == null)
        {
            ((UserGroupUserAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(UserGroupUserAssignmentPO.class))
                            .create(user.getID(), group.getID(), group.getDomainID());
        }
    }

    public void removeUserFromUserGroup(User user, UserGroup group)
    {
        UserGroupUserAssignmentPO member = member(user, group);
        if (member != null)
        {
            member.remove();
        }
    }

    /** The membership of the user in the group (not in a group it holds), or null. */
    private static UserGroupUserAssignmentPO member(User user, UserGroup group)
    {
        for (Iterator<UserGroupUserAssignmentPO> it = ((UserGroupPO)group).createUserGroupUserAssignmentsIterator(); it.hasNext();)
        {
            UserGroupUserAssignmentPO member = it.next();
            if (member.getUserID().equals(user.getID()))
            {
                return member;
            }
        }
        return null;
    }

    /** The domain's group of all its users, or null if the domain has none. */
    public UserGroup getEveryoneUserGroup(Domain domain)
    {
        return getUserGroup(EVERYONE, domain);
    }

    /** The server's group of all users: the Everyone group of the system domain (made when it is first asked for). */
    public synchronized UserGroup getEveryoneUserGroup()
    {
        Domain system = NamingMgr.getManager(com.cyrinor.beehive.core.capi.domain.DomainMgr.class).getSystemDomain();
        UserGroup everyone = getEveryoneUserGroup(system);
        try
        {
            return everyone != null ? everyone : createUserGroup(EVERYONE, system, true);
        }
        catch(CreateException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public boolean isUserInUserGroup(User user, UserGroup group)
    {
        if (group == null)
        {
            return false;
        }
        for (String uuid : descendants(uuid(group), true))
        {
            if (user != null && member(user, (UserGroup)factory().getObjectByPrimaryKeyObject(new UserGroupPOKey(uuid))) != null)
            {
                return true;
            }
        }
        return false;
    }

    /** The UUIDs of the group's children at any depth (or only the direct ones), with itself if asked. */
    private Set<String> descendants(String uuid, boolean withItself)
    {
        Set<String> result = new LinkedHashSet<>();
        List<String> pending = new ArrayList<>(children.getOrDefault(uuid, Set.of()));
        while (!pending.isEmpty())
        {
            String next = pending.remove(0);
            if (result.add(next))
            {
                pending.addAll(children.getOrDefault(next, Set.of()));
            }
        }
        if (withItself)
        {
            result.add(uuid);
        }
        return result;
    }

    /** Makes the child group a member of the parent group; a cycle is refused. */
    public void addUserGroupToUserGroup(UserGroup child, UserGroup parent) throws LoopException
    {
        if (descendants(uuid(child), true).contains(uuid(parent)))
        {
            throw new LoopException("Adding " + child.getID() + " to " + parent.getID() + " makes a cycle.");
        }
        children.computeIfAbsent(uuid(parent), g -> ConcurrentHashMap.newKeySet()).add(uuid(child));
    }

    public void removeUserGroupFromUserGroup(UserGroup child, UserGroup parent)
    {
        children.getOrDefault(uuid(parent), Set.of()).remove(uuid(child));
    }

    private static List<UserGroup> groups(Set<String> uuids)
    {
        List<UserGroup> result = new ArrayList<>();
        for (Object o : factory().getEngine().getPersistenceManager().getObjects(factory().getClassDescription()))
        {
            if (uuids.contains(((UserGroupPO)o).getUUID()))
            {
                result.add((UserGroup)o);
            }
        }
        return result;
    }

    /** The groups that the group holds directly. */
    public Iterator<UserGroup> createChildUserGroupsIterator(UserGroup group)
    {
        return createChildUserGroupsIterator(group, false);
    }

    /** The groups that the group holds, at any depth if recursive, else directly. */
    public Iterator<UserGroup> createChildUserGroupsIterator(UserGroup group, boolean recursive)
    {
        return groups(recursive ? descendants(uuid(group), false) : children.getOrDefault(uuid(group), Set.of())).iterator();
    }

    /** The groups that hold the group directly. */
    public Iterator<UserGroup> createParentUserGroupsIterator(UserGroup group)
    {
        Set<String> parents = new LinkedHashSet<>();
        children.forEach((parent, c) -> {
            if (c.contains(uuid(group)))
            {
                parents.add(parent);
            }
        });
        return groups(parents).iterator();
    }

    /** The groups that hold the group, at any depth if recursive, else directly. */
    public Iterator<UserGroup> createParentUserGroupsIterator(UserGroup group, boolean recursive)
    {
        if (!recursive)
        {
            return createParentUserGroupsIterator(group);
        }
        Set<String> ancestors = new LinkedHashSet<>();
        children.forEach((parent, c) -> {
            if (descendants(parent, false).contains(uuid(group)))
            {
                ancestors.add(parent);
            }
        });
        return groups(ancestors).iterator();
    }

    /** Whether the parent group holds the child group, at any depth. */
    public boolean isUserGroupChild(UserGroup child, UserGroup parent)
    {
        return isUserGroupChild(child, parent, true);
    }

    /** Whether the parent group holds the child group, at any depth if recursive, else directly. */
    public boolean isUserGroupChild(UserGroup child, UserGroup parent, boolean recursive)
    {
        Set<String> held = recursive ? descendants(uuid(parent), false) : children.getOrDefault(uuid(parent), Set.of());
        return held.contains(uuid(child));
    }
}
