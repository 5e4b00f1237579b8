/*
 * Manages organization roles as user groups whose ID prefix tells their kind and, for cost center
 * and department roles, embeds the owning object's 24-character UUID, as in DR_<uuid>_<name> or
 * CMRI_<uuid>_<name>. Creation methods build the ID, create the group through UserGroupMgr and
 * copy localized names. For object-bound roles they also write an
 * OrganizationUserGroupAssignmentPO row linking group ID and domain to the object UUID. Lookup
 * methods go back either by parsing the UUID out of the ID or by querying those rows, then resolve
 * departments and cost centers through OrganizationStructureMgr.
 */
package com.cyrinor.component.organization.internal.manager;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.security.RolePO;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.internal.organization.OrganizationUserGroupAssignmentPO;
import com.cyrinor.component.organization.internal.organization.OrganizationUserGroupAssignmentPOFactory;
import com.cyrinor.component.organization.internal.organization.OrganizationUserGroupAssignmentPOKey;
import com.cyrinor.component.organization.internal.organization.UserGroupsAssignmentIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Responsible for managing all kinds of roles for an organization: <br>
 * - Master Roles (CMR, DMR) <br>
 * - Object Roles (CR, DR) corresponding to a Master Role <br>
 * - Pseudo Roles (CMRI, DMRI) <br>
 * - Access Roles (AR) <br>
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class OrganizationRoleMgrImpl implements OrganizationRoleMgr {

    // Turns department and cost center UUIDs, taken from role IDs or assignment rows, into
    // objects.
    @Inject
    private OrganizationStructureMgr organizationStructureMgr;

    // Creates, finds, links and removes the user groups that stand for roles here.
    @Inject
    private UserGroupMgr userGroupMgr;

    // Supplies the permission groups (Role objects) that the permission-group iterators filter and
    // that createAccessRole assigns.
    @Inject
    private RoleMgr roleMgr;

    /**
     * Access roles per cache key (organization UUID, optionally prefixed by solution prefix and type code);
     * cleared when an access role is created or a role is removed.
     */
    private static HashMap<String, List<UserGroup>> accessRoleCache = new HashMap<String, List<UserGroup>>(10);

    // The casts require permissionGroup to be a RolePO, so another Role implementation fails with
    // ClassCastException before anything is assigned.
    public void assignPermissionGroupToRole(UserGroup userGroup, Role permissionGroup, AuthorizationObject authorizationObject) {

        Logger.debug(this, "assignPermissionGroupToRole: (ID) " + ((RolePO) permissionGroup).getPermissionTypeID());
        Logger.debug(this, "assignPermissionGroupToRole: (type) " + ((RolePO) permissionGroup).getPermissionType());
        roleMgr.assignRoleToUserGroup(userGroup, permissionGroup, authorizationObject);
    }

    // Membership is kept by UserGroupMgr; the user is added straight to the role's group.
    public void assignUserToRole(User user, UserGroup userGroup) {
        userGroupMgr.addUserToUserGroup(user, userGroup);
    }

    /**
     * Returns the access roles of the organization, cached per organization.
     */
    public Iterator createAccessRoleIterator(Organization organization) {

        // The cache is static, so entries are shared by all instances of this manager and live
        // until createAccessRole or removeRole clears
        // everything.
        String cacheKey = organization.getUUID();
        List<UserGroup> accessRoles;
        // The lock covers only the lookup and, later, the store; the list is built outside it, so
        // two callers that both miss may each build a list, and the later put replaces the earlier
        // one.
        synchronized (accessRoleCache) {
            accessRoles = accessRoleCache.get(cacheKey);
        }

        // if no entry, create the list
        if (accessRoles == null) {

            accessRoles = new ArrayList<UserGroup>(20);
            // get all orgnization userGroups
            Iterator<UserGroup> allOrgUserGroups = userGroupMgr.createUserGroupsIterator(organization.getDomain());

            // Filter them - if prefix is AR_ or _AR_ it's an access role
            while (allOrgUserGroups.hasNext()) {

                UserGroup group = allOrgUserGroups.next();
                // Matches IDs that start with AR_ or contain _AR_ anywhere, e.g. AR_Admin and
                // SOL_AR_7_Viewer both match; the if governs the add below despite the blank line
                // between them.
                if (group.getID().startsWith("AR_") || group.getID().indexOf("_AR_") != -1)

                accessRoles.add(group);
            }

            synchronized (accessRoleCache) {
                accessRoleCache.put(cacheKey, accessRoles);
            }
        }

        // Callers iterate the cached list itself, so the same list backs later calls until the
        // cache is cleared.
        return accessRoles.iterator();
    }

    // Narrows access roles to one solution prefix and type code, cached under its own key.
    public Iterator createAccessRoleIterator(Organization organization, String solutionprefix, String typecode) {

        // Example: solutionprefix SOL and typecode 7 give the prefix SOL_AR_7, so SOL_AR_7_Viewer
        // matches while AR_Admin does not.
        String rolePrefix = solutionprefix + "_" + "AR_" + typecode;
        // For the same example the cache key is SOL7 followed by the organization UUID, with no
        // separators.
        String cacheKey = solutionprefix + typecode + organization.getUUID();
        List<UserGroup> accessRoles;
        synchronized (accessRoleCache) {
            accessRoles = accessRoleCache.get(cacheKey);
        }

        // if no entry, create the list
        if (accessRoles == null) {
            accessRoles = new ArrayList<UserGroup>(20);
            // get all orgnization userGroups
            Iterator<UserGroup> allOrgUserGroups = userGroupMgr.createUserGroupsIterator(organization.getDomain());
            // Filter them
            while (allOrgUserGroups.hasNext()) {
                UserGroup group = allOrgUserGroups.next();
                if (group.getID().startsWith(rolePrefix))
                    accessRoles.add(group);
            }
            synchronized (accessRoleCache) {
                accessRoleCache.put(cacheKey, accessRoles);
            }
        }
        return accessRoles.iterator();
    }


    // Filters the roles known to roleMgr, not user groups, by the DMR_ prefix and returns the
    // FilterIterator wrapping roleMgr's iterator.
    public Iterator createDepartmentPermissionGroupIterator(Organization organization) {
        Iterator<Role> permissionGroups = roleMgr.createRolesIterator();
        FilterIterator deptPermissionGroups = new FilterIterator(permissionGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((Role) anObject).getID().startsWith("DMR_");
            }
        });
        return deptPermissionGroups;
    }

    // Same as the department variant, with CMR_ as the prefix.
    public Iterator createCostCenterPermissionGroupIterator(Organization organization) {
        Iterator<Role> permissionGroups = roleMgr.createRolesIterator();
        FilterIterator ccPermissionGroups = new FilterIterator(permissionGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((Role) anObject).getID().startsWith("CMR_");
            }
        });
        return ccPermissionGroups;
    }

    // Cost center roles here come from assignment rows keyed by the cost center UUID, not from
    // parsing group IDs.
    public Iterator createCostCenterRoleIterator(Organization organization, CostCenter costCenter) {
        Iterator<UserGroup> cRoles = createAssignedRolesIterator(costCenter.getUUID());
        return cRoles;
    }

    // Department roles here come from assignment rows keyed by the department UUID.
    public Iterator createDepartmentRoleIterator(Organization organization, Department department) {
        Iterator<UserGroup> dRoles = createAssignedRolesIterator(department.getUUID());
        return dRoles;
    }

    // Unlike the permission-group iterators, this filters the organization domain's user groups,
    // i.e. master roles such as those made by createCostCenterMasterRole.
    public Iterator createCostCenterMasterRoleIterator(Organization organization) {
        Iterator<UserGroup> allOrgUserGroups = userGroupMgr.createUserGroupsIterator(organization.getDomain());
        FilterIterator costCenterMasterRoles = new FilterIterator(allOrgUserGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((UserGroup) anObject).getID().startsWith("CMR_");
            }
        });
        return costCenterMasterRoles;
    }

    // Department counterpart of createCostCenterMasterRoleIterator, filtering the organization
    // domain's groups by DMR_.
    public Iterator createDepartmentMasterRoleIterator(Organization organization) {
        Iterator<UserGroup> allOrgUserGroups = userGroupMgr.createUserGroupsIterator(organization.getDomain());
        FilterIterator departmentMasterRoles = new FilterIterator(allOrgUserGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((UserGroup) anObject).getID().startsWith("DMR_");
            }
        });
        return departmentMasterRoles;
    }


    // The group takes the permission group's ID unchanged; a CreateException is wrapped in
    // OrganizationException, and in that case the cache clear below is not reached.
    public UserGroup createAccessRole(Organization organization, Role aPermissionGroup) throws OrganizationException {
        
        // permission groups of type "unit" are assigned on the organization domain
        AuthorizationObject ao = organization;
        // Example: a permission type ID of unit, in any letter case, assigns on the organization
        // domain; any other type assigns on the organization itself.
        if ("unit".equalsIgnoreCase(aPermissionGroup.getPermissionTypeID()))
            ao = organization.getOrganizationDomain();
        
        UserGroup userGroup = null;
        try {
            userGroup = userGroupMgr.createUserGroup(aPermissionGroup.getID(), organization.getDomain(), true);
            copyLocalizedAttributes(aPermissionGroup, userGroup);
            roleMgr.assignRoleToUserGroup(userGroup, aPermissionGroup, ao );
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }

        // Clears every cache entry, not just this organization's, so both access role iterator
        // variants rebuild on their next call.
        synchronized (accessRoleCache) {
            accessRoleCache.clear();
        }
        return userGroup;
    }

    // Creates a master role group in the organization domain and gives it the permission group's
    // localized names and descriptions.
    public UserGroup createCostCenterMasterRole(Organization organization, Role aPermissionGroup) throws OrganizationException {
        UserGroup userGroup = null;

        String roleID = aPermissionGroup.getID();
        // The prefix is added once: Approver becomes CMR_Approver, while CMR_Approver stays as it
        // is.
        if (!roleID.startsWith("CMR_")) {
            roleID = "CMR_" + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, organization.getDomain(), true);
            copyLocalizedAttributes(aPermissionGroup, userGroup);
            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // Department counterpart of createCostCenterMasterRole.
    public UserGroup createDepartmentMasterRole(Organization organization, Role aPermissionGroup)
            throws OrganizationException {

        UserGroup userGroup = null;

        String roleID = aPermissionGroup.getID();
        // Same normalization with DMR_: Buyer becomes DMR_Buyer, DMR_Buyer is kept.
        if (!roleID.startsWith("DMR_")) {
            roleID = "DMR_" + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, organization.getDomain(), true);
            copyLocalizedAttributes(aPermissionGroup, userGroup);
            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // Creates a master role from a plain ID; unlike createDepartmentMasterRole, no localized names
    // are copied and createUserGroup is called without the third argument.
    public UserGroup createCustomDepartmentMasterRole(String roleID, Organization organization)
            throws OrganizationException {
        UserGroup userGroup = null;

        if (!roleID.startsWith("DMR_")) {
            roleID = "DMR_" + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, organization.getDomain());

            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // The caller's prefix takes the place of DMR_: with prefix X_ the ID Buyer becomes X_Buyer.
    // Only a DMR_ prefix makes the result match the DMR_-based lookups in this class.
    public UserGroup createCustomDepartmentMasterRole(String roleID, Organization organization, String prolePrefix)
            throws OrganizationException {
        UserGroup userGroup = null;

        if (!roleID.startsWith(prolePrefix)) {
            roleID = prolePrefix + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, organization.getDomain());

            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // Cost center counterpart of createCustomDepartmentMasterRole, using the CMR_ prefix.
    public UserGroup createCustomCostCenterMasterRole(String roleID, Organization organization)
            throws OrganizationException {
        UserGroup userGroup = null;

        if (!roleID.startsWith("CMR_")) {
            roleID = "CMR_" + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, organization.getDomain());

            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }


    // Creates a department role in the department's domain and records its link to the department
    // in an assignment row.
    public UserGroup createDepartmentRole(String roleID, Department department) throws OrganizationException {

        UserGroup userGroup = null;

        // The UUID must be exactly 24 characters because getDepartmentUUIDFromUserGroupID starts
        // looking for the separating underscore at index 24; another length would cut the UUID at
        // the wrong place or not find it.
        if (department.getUUID().length() != 24) {
            throw new IllegalArgumentException("UUID does not have valid length for role operations!");
        }

        // Both forms give the same ID: Buyer and DR_Buyer each become DR_<uuid>_Buyer for the
        // department's UUID.
        if (!roleID.startsWith("DR_")) {
            roleID = "DR_" + department.getUUID() + "_" + roleID;
        } else {
            roleID = roleID.substring("DR_".length(), roleID.length());
            roleID = "DR_" + department.getUUID() + "_" + roleID;
        }

        try {
            // The group lives in the department's domain, not in the organization domain used for
            // master roles.
            userGroup = userGroupMgr.createUserGroup(roleID, department.getDomain());

            // The row holds group ID, group domain and department UUID;
            // createAssignedRolesIterator, getDepartmentByRole and removeAssignments read or
            // delete it.
            OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                    .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);
            organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                    department.getUUID());

            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // Cost center counterpart of createDepartmentRole, building CR_<uuid>_<name> in the cost
    // center's domain.
    public UserGroup createCostCenterRole(String roleID, CostCenter costCenter) throws OrganizationException {

        UserGroup userGroup = null;

        // Same 24-character rule, needed by getCostCenterUUIDFromUserGroupID.
        if (costCenter.getUUID().length() != 24) {
            throw new IllegalArgumentException("UUID does not have valid length for role operations!");
        }

        // Approver and CR_Approver both become CR_<uuid>_Approver.
        if (!roleID.startsWith("CR_")) {
            roleID = "CR_" + costCenter.getUUID() + "_" + roleID;
        } else {
            roleID = roleID.substring("CR_".length(), roleID.length());
            roleID = "CR_" + costCenter.getUUID() + "_" + roleID;
        }

        try {
            userGroup = userGroupMgr.createUserGroup(roleID, costCenter.getDomain());
            OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                    .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

            organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                    costCenter.getUUID());

            return userGroup;
        } catch (CreateException ce) {
            throw new OrganizationException(ce);
        }
    }

    // Derives a cost center's instance of a master role, reusing an existing instance and making
    // sure an assignment row exists.
    public UserGroup createCostCenterRoleFromCMR(CostCenter costCenter, UserGroup ccMasterRole) throws OrganizationException {

        UserGroup userGroup = null;
        boolean isFixed = true;

        // The 24-character rule keeps the UUID recoverable from the instance ID.
        if (costCenter.getUUID().length() != 24) {
            throw new IllegalArgumentException("UUID does not have valid length for role operations!");
        }
        // Strips the first four characters, the length of CMR_, so master role CMR_Approver yields
        // name Approver and instance ID CMRI_<uuid>_Approver.
        String userGroupName = ccMasterRole.getID().substring("CMR_".length());
        String instanceID = "CMRI_" + costCenter.getUUID() + "_" + userGroupName;
        // Looking the instance up first makes the call repeatable: an existing instance is reused
        // instead of created twice.
        UserGroup test = userGroupMgr.getUserGroup(instanceID, costCenter.getDomain());

        // Looked up before the branch because both branches may write an assignment row.
        OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        if (test == null) {
            try {
                userGroup = userGroupMgr.createUserGroup(instanceID, costCenter.getDomain(), isFixed);
                // Links the instance group to the master role; removeRole and
                // getUserCostCentersByCostCenterMasterRole later reach it by walking the master
                // role's children. A LoopException from this link is wrapped like a creation
                // failure.
                userGroupMgr.addUserGroupToUserGroup(userGroup, ccMasterRole);
                // Names and descriptions come from the master role group, so the instance shows
                // the same localized text.
                copyLocalizedAttributes(ccMasterRole, userGroup);

            } catch (CreateException ce) {
                throw new OrganizationException(ce);
            } catch (LoopException le) {
                throw new OrganizationException(le);
            }

            try {
                organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                        costCenter.getUUID());
            } catch (CreateException ce) {
                throw new OrganizationException(ce);
            }

        } else {
            // The existing instance gets a row only when none exists for this cost center, so a
            // second call with the same arguments writes nothing and returns the same group.
            userGroup = test;
            if (!isInAssignedRoles(costCenter.getUUID(), userGroup)) {
                try {
                    organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                            costCenter.getUUID());
                } catch (CreateException ce) {
                    throw new OrganizationException(ce);
                }
            }
        }

        return userGroup;
    }

    // Department counterpart of createCostCenterRoleFromCMR.
    public UserGroup createDepartmentRoleFromDMR(Department department, UserGroup deptMasterRole)
            throws OrganizationException {

        UserGroup userGroup = null;
        boolean isFixed = true;

        if (department.getUUID().length() != 24) {
            throw new IllegalArgumentException("UUID does not have valid length for role operations!");
        }
        // Example: master role DMR_Buyer yields instance ID DMRI_<uuid>_Buyer, linked under the
        // master role and assigned to the department.
        String userGroupName = deptMasterRole.getID().substring("DMR_".length());
        String instanceID = "DMRI_" + department.getUUID() + "_" + userGroupName;
        UserGroup test = userGroupMgr.getUserGroup(instanceID, department.getDomain());

        OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        if (test == null) {
            try {
                userGroup = userGroupMgr.createUserGroup(instanceID, department.getDomain(), isFixed);
                userGroupMgr.addUserGroupToUserGroup(userGroup, deptMasterRole);
                copyLocalizedAttributes(deptMasterRole, userGroup);

            } catch (CreateException ce) {
                throw new OrganizationException(ce);
            } catch (LoopException le) {
                throw new OrganizationException(le);
            }

            try {
                organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                        department.getUUID());
            } catch (CreateException ce) {
                throw new OrganizationException(ce);
            }

        } else {
            userGroup = test;
            // Same rule as for cost centers: a row is written only when this department has none
            // for the group.
            if (!isInAssignedRoles(department.getUUID(), userGroup)) {
                try {
                    organizationUserGroupAssignmentPOHome.create(userGroup.getID(), userGroup.getDomainID(),
                            department.getUUID());
                } catch (CreateException ce) {
                    throw new OrganizationException(ce);
                }
            }
        }

        return userGroup;
    }

    public Iterator createAccessPermissionGroupIterator(Organization organization) {
        // The type code becomes the text used in the marker, e.g. type code 3 gives the marker
        // _AR_3.
        String typeCode = String.valueOf(organization.getTypeCode());
        return createAccessPermissionGroupIterator(typeCode);
    }

    public Iterator createAccessPermissionGroupIterator(String typeCode) {

        Iterator<Role> permissionGroups = null;

        permissionGroups = roleMgr.createRolesIterator();

        // The marker is matched anywhere in the role ID, so SOL_AR_3_Viewer and X_AR_3 both pass
        // for type code 3.
        final String marker = "_AR_" + typeCode;

        FilterIterator accessPermissionGroups = new FilterIterator(permissionGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((Role) anObject).getID().indexOf(marker) > -1;
            }
        });

        return accessPermissionGroups;
    }

    public Iterator createAccessPermissionGroupIterator(Organization organization, String solutionprefix,
            String typecode) {

        Iterator<Role> permissionGroups = null;
        permissionGroups = roleMgr.createRolesIterator();

        // Anchored at the start, unlike the type-code-only overload: SOL and 3 require IDs
        // beginning with SOL_AR_3.
        final String rolePrefix = solutionprefix + "_" + "AR_" + typecode;

        FilterIterator accessPermissionGroups = new FilterIterator(permissionGroups, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return ((Role) anObject).getID().startsWith(rolePrefix);
            }
        });

        return accessPermissionGroups;
    }

    // Searches the organization's domain only; a missing group gives whatever UserGroupMgr returns
    // for it.
    public UserGroup getRoleByID(Organization organization, String userGroupID) {
        return userGroupMgr.getUserGroup(userGroupID, organization.getDomain());
    }

    @SuppressWarnings("rawtypes")
    public void removeRole(UserGroup userGroup) throws OrganizationException {
        try {
            // Master roles cascade to their instance groups before removal; any other role is
            // removed alone.
            if (userGroup.getID().startsWith("CMR_") || userGroup.getID().startsWith("DMR_")) {

                Iterator<UserGroup> childUserGroups = userGroupMgr.createChildUserGroupsIterator(userGroup);

                while (childUserGroups.hasNext()) {
                    UserGroup child = childUserGroups.next();

                    // Counts the child's parents to see whether this master role is its only one.
                    Iterator parents = userGroupMgr.createParentUserGroupsIterator(child);

                    int i = 0;

                    while (parents.hasNext()) {
                        parents.next();
                        i++;
                    }

                    // A child whose only parent is this master role loses its assignment rows and
                    // is removed; a child shared with other parents stays.
                    if (i == 1) {
                        removeAssignments(child);
                        userGroupMgr.removeUserGroup(child);
                    }
                }
            }
            // Assignment rows are deleted before the group, so no row is left pointing at a
            // removed group.
            removeAssignments(userGroup);
            userGroupMgr.removeUserGroup(userGroup);
            // Reached only when every removal succeeded; a RemoveException skips the clear and is
            // wrapped in OrganizationException.
            synchronized (accessRoleCache) {
                accessRoleCache.clear();
            }

        } catch (RemoveException re) {
            throw new OrganizationException(re);
        }

    }

    // Deletes the assignment rows for the group's ID and domain, whichever objects they point to;
    // a group without rows is left unchanged here.
    private void removeAssignments(UserGroup userGroup) throws OrganizationException {
        OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        String condition = "USERGROUPID=? and USERGROUPDOMAINID=?";
        String[] params = { userGroup.getID(), userGroup.getDomainID() };

        Iterator i = organizationUserGroupAssignmentPOHome.getObjectsBySQLWhere(condition, params).iterator();
        while (i.hasNext()) {
            ((OrganizationUserGroupAssignmentPO) i.next()).remove();
        }
    }

    // Returns the organization domain's groups as UserGroupMgr lists them, with no prefix filter.
    public Iterator createRoleIterator(Organization organization) {
        return userGroupMgr.createUserGroupsIterator(organization.getDomain());
    }


    public Iterator createRoleIterator(User user) {

        // A null user is rejected here instead of being passed to UserGroupMgr.
        if (user == null) {
            throw new IllegalArgumentException();
        }

        return userGroupMgr.createUserGroupsIterator(user, 0);
    }

    // Collects the master role's child groups that contain the user into a Vector; when none do,
    // the returned iterator is empty.
    public Iterator createRoleIterator(User user, UserGroup masterRole) {
        Vector<UserGroup> userRoles = new Vector<UserGroup>();

        Iterator<UserGroup> roles = userGroupMgr.createChildUserGroupsIterator(masterRole);

        while (roles.hasNext()) {
            UserGroup role = roles.next();
            if (userGroupMgr.isUserInUserGroup(user, role)) {
                userRoles.add(role);
            }
        }

        return userRoles.iterator();
    }


    public Iterator createDepartmentIterator(User user, UserGroup role) {

        // DMRI_ IDs do not start with DMR_ because the fourth character differs, so the order of
        // these tests does not matter; instance and object roles share one path.
        if (role.getID().startsWith("DMR_")) {
            return getUserDepartmentsByDepartmentMasterRole(user, role);
        } else if (role.getID().startsWith("DR_")) {
            return getUserDepartmentsByDepartmentRole(user, role);
        } else if (role.getID().startsWith("DMRI_")) {
            return getUserDepartmentsByDepartmentRole(user, role);
        } else {
            // not implemented
            return Iterators.<Department> createEmptyIterator();
        }
    }

    public Iterator getUserDepartmentsByDepartmentRole(User user, UserGroup role) {

        // Null input gives an empty iterator instead of an exception, unlike
        // createDepartmentRoleIterator(User, Department).
        if ((user == null) || (role == null)) {
            return Iterators.<Department> createEmptyIterator();
        }

        if ((role.getID().startsWith("DR_")) || (role.getID().startsWith("DMRI_"))) {

            ArrayList<Department> result = new ArrayList<Department>();
            // Membership is checked by finding the role among the user's groups with equal ID and
            // equal domain.
            Iterator<UserGroup> userGroups = userGroupMgr.createUserGroupsIterator(user, 0);

            while (userGroups.hasNext()) {
                UserGroup userGroup = userGroups.next();

                if ((userGroup.getDomainID().equals(role.getDomainID())) && (userGroup.getID().equals(role.getID()))) {
                    // The department UUID is parsed from the ID, not read from assignment rows;
                    // IDs that do not parse and departments that are not found are skipped.
                    String uuid = getDepartmentUUID(userGroup);

                    if (uuid == null) {
                        continue;
                    }
                    Department dept = organizationStructureMgr.getDepartmentByUUID(uuid);

                    if (dept == null) {
                        continue;
                    }

                    result.add(dept);
                }
            }

            return result.iterator();

        } else {
            // not implemented
            return Iterators.<Department> createEmptyIterator();
        }

    }
    
    @SuppressWarnings({ "unchecked" })
    public Iterator getUserDepartmentsByDepartmentMasterRole(User user, UserGroup role) {
        if ((user == null) || (role == null)) {
            return Iterators.<Department> createEmptyIterator();
        }

        if (role.getID().startsWith("DMR_")) {
            ArrayList<Department> result = new ArrayList<Department>();
            // This path gets UserGroupMgr from NamingMgr by its simple class name for the child
            // listing, while the lookup and membership test below use the injected one.
            UserGroupMgr umgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(UserGroupMgr.class.getSimpleName());
            Iterator<UserGroup> deptGroups = umgr.createChildUserGroupsIterator(role, false);

            while (deptGroups.hasNext()) {
                UserGroup departmentGroup = deptGroups.next();
                // Only children whose IDs parse as DR_ or DMRI_ IDs with a department UUID go on
                // to the membership test.
                String uuid = getDepartmentUUIDFromUserGroupID(departmentGroup.getID());

                if (uuid == null) {
                    continue;
                }
                
                String userGroupID = departmentGroup.getID();
                String userGroupDomainID = departmentGroup.getDomainID();
                // The child is fetched again by ID and domain before the user's membership in it
                // is tested.
                UserGroup userGroup = userGroupMgr.getUserGroup(userGroupID, userGroupDomainID);
                
                if (!userGroupMgr.isUserInUserGroup(user, userGroup)) {
                    continue;
                }
                
                Department dept = organizationStructureMgr.getDepartmentByUUID(uuid);

                if (dept == null) {
                    continue;
                }
                
                result.add(dept);
            }
            return result.iterator();
        } else {
            // not implemented
            return Iterators.<Department> createEmptyIterator();
        }
    }

    
    // Finds a department's role for a master role ID or a plain name, preferring the instance
    // role.
    public UserGroup getDepartmentRoleByID(String DmrId, Department department) {
        if ((DmrId == null) || (department == null)) {
            throw new IllegalArgumentException();
        }

        boolean isdmr = false;
        String id;
        // Example: DMR_Buyer looks up only DMRI_<uuid>_Buyer; Buyer looks up DMRI_<uuid>_Buyer
        // and, if that is missing, DR_<uuid>_Buyer. Null means neither exists.
        if (DmrId.startsWith("DMR_")) {
            id = DmrId.substring("DMR_".length());
            isdmr = true;
        } else {
            id = DmrId;
        }

        String drID = "DMRI_" + department.getUUID() + "_" + id;
        UserGroup r = userGroupMgr.getUserGroup(drID, department.getDomain());
        if ((r == null) && (!isdmr)) {
            drID = "DR_" + department.getUUID() + "_" + id;
            r = userGroupMgr.getUserGroup(drID, department.getDomain());
            return r;
        }
        return r;
    }

    // Returns the object UUID of the first assignment row for the group's ID and domain, or null
    // when there is none; departments and cost centers share this lookup.
    private String getObjectUUIDByRole(UserGroup role) {

        OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        String condition = "USERGROUPID=? and USERGROUPDOMAINID=?";
        String params[] = { role.getID(), role.getDomainID() };

        @SuppressWarnings({ "rawtypes" })
        Iterator i = organizationUserGroupAssignmentPOHome.getObjectsBySQLWhere(condition, params).iterator();
        if (i.hasNext()) {
            return ((OrganizationUserGroupAssignmentPO) i.next()).getObjectUUID();
        }
        return null;
    }

    // The row does not say what kind of object its UUID names; the answer depends on what
    // getDepartmentByUUID finds for it.
    public Department getDepartmentByRole(UserGroup role) {
        String uuid = getObjectUUIDByRole(role);
        if (uuid == null) {
            return null;
        }

        return organizationStructureMgr.getDepartmentByUUID(uuid);
    }

    public UserGroup getDepartmentRoleByDMR(Department department, UserGroup role) {
        if ((department == null) || (role == null)) {
            throw new IllegalArgumentException();
        }

        // A role without the DMR_ prefix gives null rather than an exception.
        if (!role.getID().startsWith("DMR_")) {
            return null;
        }

        // Builds the same instance ID as createDepartmentRoleFromDMR, so it finds what that method
        // created.
        String masterRoleName = role.getID().substring("DMR_".length());
        String roleID = "DMRI_" + department.getUUID() + "_" + masterRoleName;
        return userGroupMgr.getUserGroup(roleID, department.getDomain());
    }

    public UserGroup getCostCenterRoleByID(String roleID, CostCenter costcenter) {

        if ((roleID == null) || (costcenter == null)) {
            throw new IllegalArgumentException();
        }

        boolean iscmr = false;
        String id;
        // Example: CMR_Approver looks up only CMRI_<uuid>_Approver; Approver tries
        // CMRI_<uuid>_Approver first, then CR_<uuid>_Approver.
        if (roleID.startsWith("CMR_")) {
            id = roleID.substring("CMR_".length());
            iscmr = true;
        } else {
            id = roleID;
        }

        String crID = "CMRI_" + costcenter.getUUID() + "_" + id;
        UserGroup r = userGroupMgr.getUserGroup(crID, costcenter.getDomain());
        if ((r == null) && (!iscmr)) {
            crID = "CR_" + costcenter.getUUID() + "_" + id;
            r = userGroupMgr.getUserGroup(crID, costcenter.getDomain());
            return r;
        }
        return r;

    }

    public Iterator createDepartmentRoleIterator(User user, Department department) {
        if ((user == null) || (department == null)) {
            throw new IllegalArgumentException();
        }

        // Takes the roles assigned to the department and keeps those that the
        // UserInUserGroupsCondition built for the user accepts.
        Iterator<UserGroup> departmentRoles = createAssignedRolesIterator(department.getUUID());

        FilterIterator departmentRolesByUser = new FilterIterator(departmentRoles,
                new UserInUserGroupsCondition(user));

        return departmentRolesByUser;
    }

    public Iterator createCostCenterIterator(User user, UserGroup role) {

        // As with departments, CMRI_ IDs do not start with CMR_, so instance and object roles both
        // reach the role-based path.
        if (role.getID().startsWith("CMR_")) {
            return getUserCostCentersByCostCenterMasterRole(user, role);
        } else if (role.getID().startsWith("CR_")) {
            return getUserCostCentersByCostCenterRole(user, role);
        } else if (role.getID().startsWith("CMRI_")) {
            return getUserCostCentersByCostCenterRole(user, role);
        } else {
            // not implemented
            return Iterators.<CostCenter> createEmptyIterator();
        }

    }

    // Walks the user's roles, keeps CMRI_ and CR_ groups that are children of the given role, and
    // maps each one to a cost center through its assignment row; roles without a row or a cost
    // center are skipped.
    public Iterator createCostCenterIteratorForChildRole(User user, UserGroup role) {

        List<CostCenter> costCenters = new ArrayList<CostCenter>();
        Iterator<UserGroup> roles = createRoleIterator(user);
        while (roles.hasNext()) {
            UserGroup nextRole = roles.next();
            String nextRoleID = nextRole.getID();
            if ((nextRoleID.startsWith("CMRI_") || nextRoleID.startsWith("CR_"))
                    && userGroupMgr.isUserGroupChild(nextRole, role)) {
                CostCenter center = getCostCenterByRole(nextRole);
                if (center != null) {
                    costCenters.add(center);
                }
            }
        }
        return costCenters.iterator();
    }

    // Returns the cost centers whose role the user holds, found by matching the role among the
    // user's groups.
    public Iterator getUserCostCentersByCostCenterRole(User user, UserGroup role) {
        if ((user == null) || (role == null)) {
            return Iterators.<CostCenter> createEmptyIterator();
        }

        // Only instance and object roles carry a cost center UUID in their ID; other roles give an
        // empty iterator.
        if ((role.getID().startsWith("CR_")) || (role.getID().startsWith("CMRI_"))) {
            ArrayList<CostCenter> result = new ArrayList<CostCenter>();

            Iterator<UserGroup> userGroups = userGroupMgr.createUserGroupsIterator(user, 0);
            while (userGroups.hasNext()) {
                UserGroup userGroup = userGroups.next();

                if ((userGroup.getDomainID().equals(role.getDomainID())) && (userGroup.getID().equals(role.getID()))) {
                    // Parses the UUID from the ID, e.g. CR_<uuid>_Approver yields the 24-character
                    // UUID.
                    String uuid = getCostCenterUUID(userGroup);

                    if (uuid == null) {
                        continue;
                    }
                    CostCenter cc = organizationStructureMgr.getCostCenterByUUID(uuid);

                    if (cc == null) {
                        continue;
                    }

                    result.add(cc);
                }
            }

            return result.iterator();

        } else {
            // not implemented
            return Iterators.<CostCenter> createEmptyIterator();
        }
    }

    @SuppressWarnings({ "unchecked" })
    public Iterator getUserCostCentersByCostCenterMasterRole(User user, UserGroup role) {
        if ((user == null) || (role == null)) {
            return Iterators.<CostCenter> createEmptyIterator();
        }

        if (role.getID().startsWith("CMR_")) {
            ArrayList<CostCenter> result = new ArrayList<CostCenter>();
            // UserGroupMgr is again taken from NamingMgr for the child listing, while the
            // membership test uses the injected one.
            UserGroupMgr umgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(UserGroupMgr.class.getSimpleName());
            Iterator<UserGroup> ccGroups = umgr.createChildUserGroupsIterator(role, false);

            while (ccGroups.hasNext()) {
                UserGroup ccGroup = ccGroups.next();
                // Children whose IDs are not CR_ or CMRI_ IDs with a cost center UUID are skipped
                // before any membership test.
                String uuid = getCostCenterUUIDFromUserGroupID(ccGroup.getID());

                if (uuid == null) {
                    continue;
                }
                
                String userGroupID = ccGroup.getID();
                String userGroupDomainID = ccGroup.getDomainID();
                UserGroup userGroup = userGroupMgr.getUserGroup(userGroupID, userGroupDomainID);
                
                if (!userGroupMgr.isUserInUserGroup(user, userGroup)) {
                    continue;
                }
                
                CostCenter cc = organizationStructureMgr.getCostCenterByUUID(uuid);

                if (cc == null) {
                    continue;
                }
                
                result.add(cc);
            }
            return result.iterator();
        } else {
            // not implemented
            return Iterators.<CostCenter> createEmptyIterator();
        }
    }

    // Returns the departments where the user holds, through group inheritance, a role containing
    // the given permission on the organization.
    public Iterator getDepartmentsByPermission(User user, Organization organization,
            PermissionIdentifier permission) {

        Vector<UserGroup> accessPrivileges = new Vector<UserGroup>();

        // First pass: keep the groups assigned a role containing the permission on this
        // organization that also contain the user.
        Iterator ras = organization.createRoleAssignmentsIterator();

        while (ras.hasNext()) {

            RoleAssignment ra = (RoleAssignment) ras.next();

            Role role = ra.getRole();

            if (roleMgr.isPermissionInRole(permission, role)) {
                // Assignments whose group no longer exists give null and are skipped.
                UserGroup userGroup = userGroupMgr.getUserGroup(ra.getUserGroupID(), ra.getUserGroupDomainID());
                if ((userGroup != null) && (userGroupMgr.isUserInUserGroup(user, userGroup))) {
                    accessPrivileges.add(userGroup);
                }
            }
        }

        // departmentUUIDs records departments already added so each appears once; a UUID is
        // recorded only when its department was found.
        Vector<String> departmentUUIDs = new Vector<String>();
        Vector<Department> departments = new Vector<Department>();

        // Second pass: each of the user's groups whose ID carries a department UUID counts when it
        // is a child of one of the privileged groups from the first pass.
        Iterator<UserGroup> roles = userGroupMgr.createUserGroupsIterator(user, 0);
        while (roles.hasNext()) {
            UserGroup role = roles.next();

            String deptUUID = getDepartmentUUIDFromUserGroupID(role.getID());

            // Non-department groups and departments already collected are skipped before the inner
            // loop.
            if ((deptUUID == null) || (departmentUUIDs.contains(deptUUID))) {
                continue;
            }

            for (int i = 0; i < accessPrivileges.size(); i++) {
                UserGroup accessPrivilege = accessPrivileges.elementAt(i);
                if (userGroupMgr.isUserGroupChild(role, accessPrivilege)) {
                    Department dept = organizationStructureMgr.getDepartmentByUUID(deptUUID);
                    if (dept != null) {
                        departments.add(dept);
                        departmentUUIDs.add(deptUUID);
                        // One matching privilege group is enough; the break ends the inner search
                        // for this role.
                        break;
                    }
                }
            }
        }

        return departments.iterator();
    }

    // Cost center counterpart of getDepartmentByRole, using the same assignment-row lookup.
    public CostCenter getCostCenterByRole(UserGroup role) {
        String uuid = getObjectUUIDByRole(role);
        if (uuid == null) {
            return null;
        }

        return organizationStructureMgr.getCostCenterByUUID(uuid);
    }

    public Iterator createCostCenterRoleIterator(User user, CostCenter costCenter) {

        if ((user == null) || (costCenter == null)) {
            throw new IllegalArgumentException();
        }

        Iterator<UserGroup> costCenterRoles = createAssignedRolesIterator(costCenter.getUUID());
        FilterIterator costCenterRolesByUser = new FilterIterator(costCenterRoles,
                new UserInUserGroupsCondition(user));
        return costCenterRolesByUser;
    }

    // Returns the cost center's instance of a master role, or null for non-CMR_ roles or when no
    // instance exists.
    public UserGroup getCostCenterRoleByCMR(CostCenter costCenter, UserGroup role) {

        if ((costCenter == null) || (role == null)) {
            throw new IllegalArgumentException();
        }

        if (!role.getID().startsWith("CMR_")) {
            return null;
        }

        // Same derivation as createCostCenterRoleFromCMR: CMR_Approver gives CMRI_<uuid>_Approver.
        String masterRoleName = role.getID().substring("CMR_".length());
        String roleID = "CMRI_" + costCenter.getUUID() + "_" + masterRoleName;

        return userGroupMgr.getUserGroup(roleID, costCenter.getDomain());

    }

    // Copies name and description for each locale the LocaleMgr lists; a null value in a locale
    // leaves the target's value for that locale as it was.
    protected void copyLocalizedAttributes(Role aRole, UserGroup aUserGroup) {
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager(LocaleMgr.class.getSimpleName());

        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
        while (locales.hasNext()) {
            LocaleInformation li = locales.next();
            String displayName = aRole.getName(li);
            if (displayName != null) {
                aUserGroup.setName(displayName, li);
            }
            String description = aRole.getDescription(li);
            if (description != null) {
                aUserGroup.setDescription(description, li);
            }
        }
    }

    // Same copy with a user group as the source, used when instance roles take over the master
    // role's text.
    private void copyLocalizedAttributes(UserGroup aSourceUserGroup, UserGroup aTargetUserGroup) {
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager(LocaleMgr.class.getSimpleName());

        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
        while (locales.hasNext()) {
            LocaleInformation li = locales.next();
            String displayName = aSourceUserGroup.getName(li);
            if (displayName != null) {
                aTargetUserGroup.setName(displayName, li);
            }
            String description = aSourceUserGroup.getDescription(li);
            if (description != null) {
                aTargetUserGroup.setDescription(description, li);
            }
        }
    }

    // Returns the user groups linked to an object UUID through assignment rows.
    @SuppressWarnings({ "unchecked" })
    public Iterator createAssignedRolesIterator(String objectUUID) {

        OrganizationUserGroupAssignmentPOFactory factory = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        // Only the object UUID is matched, so roles assigned to the object from any domain are
        // returned.
        String condition = "OBJECTUUID=?";
        String[] params = { objectUUID };

        Iterator assignments = factory.getObjectsBySQLWhere(condition, params).iterator();
        // Rows that report themselves as removed are dropped before they are turned into user
        // groups.
        FilterIterator validAssignments = new FilterIterator(assignments, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return !((ORMObject) anObject).isRemoved();
            }
        });

        // Its output passes through a non-null filter next, so a null it yields never reaches the
        // caller.
        Iterator uncheckedIterator = new UserGroupsAssignmentIterator(validAssignments);

        FilterIterator userGroupsIterator = new FilterIterator(uncheckedIterator, new FilterCondition() {
            public boolean isValid(Object anObject) {
                return (anObject != null);
            }
        });

        return userGroupsIterator;
    }

    public boolean isInAssignedRoles(String objectUUID, UserGroup aUserGroup) {

        // The key is group ID, group domain and object UUID, so this is an exact lookup of a
        // single row.
        OrganizationUserGroupAssignmentPOKey aOrganizationUserGroupAssignmentPOKey = new OrganizationUserGroupAssignmentPOKey(
                aUserGroup.getID(), aUserGroup.getDomainID(), objectUUID);

        OrganizationUserGroupAssignmentPOFactory organizationUserGroupAssignmentPOHome = (OrganizationUserGroupAssignmentPOFactory) NamingMgr
                .getInstance().lookupFactory(OrganizationUserGroupAssignmentPO.class);

        OrganizationUserGroupAssignmentPO o = organizationUserGroupAssignmentPOHome
                .getObjectByPrimaryKey(aOrganizationUserGroupAssignmentPOKey);

        if (o == null) {
            return false;
        }
        return true;
    }

    private String getDepartmentUUID(UserGroup role) {
        if (role == null) {
            return null;
        }
        return getDepartmentUUIDFromUserGroupID(role.getID());
    }

    // Example: DR_abcdefghijklmnopqrstuvwx_Buyer becomes abcdefghijklmnopqrstuvwx_Buyer after the
    // prefix; the first underscore at or after index 24 is at 24, so the 24-character UUID is
    // returned. Any other prefix gives null.
    private String getDepartmentUUIDFromUserGroupID(String id) {
        String uuid;
        if (id.startsWith("DR_")) {
            uuid = id.substring("DR_".length());
        } else if (id.startsWith("DMRI_")) {
            uuid = id.substring("DMRI_".length());
        } else {
            return null;
        }

        // Starting the search at 24 skips underscores that may sit inside the UUID; with no
        // underscore from there on, null is returned.
        int end = uuid.indexOf("_", 24);
        if (end == -1) {
            return null;
        }
        return uuid.substring(0, end);
    }

    private String getCostCenterUUID(UserGroup role) {
        if (role == null) {
            return null;
        }
        return getCostCenterUUIDFromUserGroupID(role.getID());
    }

    // Cost center version for CR_ and CMRI_ IDs, relying on the same 24-character layout that
    // createCostCenterRole and createCostCenterRoleFromCMR enforce.
    private String getCostCenterUUIDFromUserGroupID(String id) {
        String uuid;
        if (id.startsWith("CR_")) {
            uuid = id.substring("CR_".length());
        } else if (id.startsWith("CMRI_")) {
            uuid = id.substring("CMRI_".length());
        } else {
            return null;
        }

        int end = uuid.indexOf("_", 24);
        if (end == -1) {
            return null;
        }
        return uuid.substring(0, end);
    }
}
