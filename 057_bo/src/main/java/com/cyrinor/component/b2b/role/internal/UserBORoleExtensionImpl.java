/*
 * Keeps a user's roles as group memberships: for each role the role manager knows, the group with
 * the role's ID in the user's profile domain stands for that role. getRoleIDs reads those
 * memberships, and setRoleIDs adds or removes them to match a given set. hasPermission maps the
 * found IDs back to roles and checks their permission IDs. All three skip any role whose group or
 * domain cannot be found.
 */
package com.cyrinor.component.b2b.role.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.b2b.role.capi.user.UserBORoleExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * The roles of a user of a customer (extension "Role" of users): the roles whose user groups (a group of the role's
 * ID in the user's domain) the user is a member of.
 */
public class UserBORoleExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBORoleExtension
{
    /**
     * The three managers are filled by member injection after construction.
     */
    @Inject
    private RoleMgr roleMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ProfileMgr profileMgr;

    public UserBORoleExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * @return the IDs of the user's roles
     */
    public Collection<String> getRoleIDs()
    {
        List<String> roleIDs = new ArrayList<>();
        // The user is identified only by the business object's ID.
        User user = new User(getExtendedObject().getID());
        for (Iterator<Role> roles = roleMgr.createRolesIterator(); roles.hasNext();)
        {
            UserGroup group = roleGroup(roles.next());
            if (group != null && userGroupMgr.isUserInUserGroup(user, group))
            {
                // Adds the group's ID, which is what getUsersByRole compares with a role's ID.
                roleIDs.add(group.getID());
            }
        }
        return roleIDs;
    }

    @Override
    public void setRoleIDs(Collection<String> roleIDs)
    {
        // Worked case: with roles A and B and the user in A's group only, passing [B] removes the
        // user from A's group and adds it to B's; IDs that match no role are ignored.
        User user = new User(getExtendedObject().getID());
        for (Iterator<Role> roles = roleMgr.createRolesIterator(); roles.hasNext();)
        {
            UserGroup group = roleGroup(roles.next());
            if (group == null)
            {
                continue;
            }
            boolean member = userGroupMgr.isUserInUserGroup(user, group);
            // Membership is checked first, so a user already in the group is not added again and a
            // user outside it is not removed.
            if (roleIDs.contains(group.getID()) && !member)
            {
                userGroupMgr.addUserToUserGroup(user, group);
            }
            else if (!roleIDs.contains(group.getID()) && member)
            {
                userGroupMgr.removeUserFromUserGroup(user, group);
            }
        }
    }

    @Override
    public boolean hasPermission(String permissionID)
    {
        // Each found ID is turned back into a role through the role manager; the result is true as
        // soon as one role lists the permission, and false when the user has no roles.
        return getRoleIDs().stream().map(roleMgr::getRole).anyMatch(role -> role.getPermissionIDs().contains(permissionID));
    }

    private UserGroup roleGroup(Role role)
    {
        // The profile is resolved again for every role; with no profile or no domain there is no
        // group, so the role counts as absent.
        Profile profile = profileMgr.resolveProfileFromID(getExtendedObject().getID());
        Domain domain = profile == null ? null : profile.getDomain();
        return domain == null ? null : userGroupMgr.getUserGroup(role.getID(), domain);
    }
}
