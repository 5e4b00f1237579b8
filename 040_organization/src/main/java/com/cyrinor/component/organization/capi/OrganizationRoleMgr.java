package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

/**
 * Manager for organization roles, registered under REGISTRY_NAME. Master roles (DMR_, CMR_) act as
 * templates from which department and cost center roles are created, and the role kinds are
 * distinguished by the prefixes in OrganizationConstants. Most iterator methods return raw
 * Iterators, so callers must cast the elements: roles are UserGroups, while the department and
 * cost center iterators yield Department and CostCenter objects. The lookup methods
 * getDepartmentRoleByDMR, getCostCenterRoleByCMR, getDepartmentByRole, getCostCenterByRole and the
 * ByID variants document a null result when nothing matches, so callers must check for null.
 * removeRole documents a NullPointerException for a null role and an OrganizationException while
 * child roles still exist, so dependent roles have to be removed first. assignUserToRole takes
 * effect only after commit, so a membership check made right after the assignment, before commit,
 * may not yet see the new group.
 */
public interface OrganizationRoleMgr extends Manager
{

    /**
     * Name used for the OrganizationManager as it is registered in the registry.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.OrganizationRoleMgr";

    /**
     * Assigns the given permission group to the role.
     *
     * @param parent
     *            The role to which the permission group is assigned.
     * @param child
     *            The permission group that is assigned to the role.
     * @param context
     *            the domain object challenged against this assignment
     */
    void assignPermissionGroupToRole(UserGroup parent, Role child, AuthorizationObject context);

    /**
     * Assigns this user to the given user group and effectively to the Role. The assignment is not immediate - it is
     * performed lazily, the group is not available for the user until the object is committed.

     * @param user
     * @param role
     */
    void assignUserToRole(User user, UserGroup role);

    /**
     * Creates an access role for this organization. This role is part of the object 'Organization Access Level'.
     *
     * @param organization
     *            The organization for which to create the role.
     * @param permgroup
     *            The permission group for which to create the role.
     * @return UserGroup which represents the access role.
     * @throws OrganizationException
     */
    UserGroup createAccessRole(Organization organization, Role permgroup) throws OrganizationException;

    /**
     * Creates a department role from department master role.
     *
     * @param department
     *            The department for which to create the role.
     * @param dmr
     *            The department master role which serves as a template for this role.
     * @return UserGroup which represents the department role.
     * @throws OrganizationException
     */
    UserGroup createDepartmentRoleFromDMR(Department department, UserGroup dmr) throws OrganizationException;

    /**
     * Creates a department master role for this organization. This role is part of the object 'Organization Access
     * Level'.
     *
     * @param organization
     *            The organization for which to create the role.
     * @param permgroup
     *            The permission group for which to create the role.
     * @return UserGroup which represents the department master role.
     * @throws OrganizationException
     */
    UserGroup createDepartmentMasterRole(Organization organization, Role permgroup) throws OrganizationException;

    /**
     * Creates a cost center role from cost center master role.
     *
     * @param costCenter
     *            The cost center for which to create the role.
     * @param parentCMR
     *            The cost center master role which serves as a template for this role.
     * @return UserGroup which represents the cost center role.
     * @throws OrganizationException
     */
    UserGroup createCostCenterRoleFromCMR(CostCenter costCenter, UserGroup parentCMR)
        throws OrganizationException;

    /**
     * Creates a cost center master role for this organization. This role is part of the object 'Organization Access
     * Level'.
     *
     * @param organization
     *            The organization for which to create the role.
     * @param permgroup
     *            The permission group for which to create the role.
     * @return UserGroup which represents the cost center master role.
     * @throws OrganizationException
     */
    UserGroup createCostCenterMasterRole(Organization organization, Role permgroup) throws OrganizationException;

    /**
     * Return an iterator over all access roles belonging to this organization.
     *
     * @param organization
     *            The organization for which to get all access roles.
     * @return Iterator of all access roles for the given organization.
     */
    Iterator createAccessRoleIterator(Organization organization);

    /**
     * Return an iterator over all access roles belonging to the organization, that match the given filter expression.
     *
     * @param organization
     *            The organization for which to get all access roles.
     * @param filterProperty
     *            The property used for filtering.
     * @param filterValue
     *            The value the property must match.
     * @return Iterator of all access roles for the given organization, that match the filter.
     */
    Iterator createAccessRoleIterator(Organization organization, String filterProperty, String filterValue);

    /**
     * Return an iterator over all access permission groups belonging to this organization.
     *
     * @param organization
     *            The organization for which to get all access permission groups.
     * @return Iterator of all access permission groups for the given organization.
     */
    Iterator createAccessPermissionGroupIterator(Organization organization);

    /**
     * Return an iterator over all access permission groups belonging to the access roles with the given organization
     * id.
     *
     * @param organizationId
     *            The id of the organization for which to get all access permission groups.
     * @return Iterator of all access permission groups for the given organization id.
     */
    Iterator createAccessPermissionGroupIterator(String organizationId);

    /**
     * Return an iterator over all access permission groups belonging to the organization, that match the given filter
     * expression.
     *
     * @param organization
     *            The organization for which to get all access permission groups.
     * @param filterProperty
     *            The property used for filtering.
     * @param filterValue
     *            The value the property must match.
     * @return Iterator of all access permission groups for the given organization, that match the filter.
     */
    Iterator createAccessPermissionGroupIterator(Organization organization, String filterProperty,
                                                 String filterValue);

    /**
     * Return an iterator over all roles assigned to a user. The assigned roles are access roles,
     * department roles and cost center roles.
     *
     * @param userUuid
     *            The uuid of the user for whom to get all assigned roles.
     * @return Iterator over all roles.
     */
    Iterator createAssignedRolesIterator(String userUuid);

    /**
     * Return an iterator over all access permission groups belonging to the organization, which are assigned to
     * department master roles.
     *
     * @param organization
     *            The organization for which to get all permission groups.
     * @return Iterator of all permission groups for department master roles in the given organization.
     */
    Iterator createDepartmentPermissionGroupIterator(Organization organization);

    /**
     * Return an iterator over all access permission groups belonging to the organization, which are assigned to cost
     * center master roles.
     *
     * @param organization
     *            The organization for which to get all permission groups.
     * @return Iterator of all permission groups for cost center master roles in the given organization.
     */
    Iterator createCostCenterPermissionGroupIterator(Organization organization);

    /**
     * Return an iterator over all department roles for this organization and department.
     *
     * @param organization
     *            The organization for which to get all department roles.
     * @param department
     *            The department for which to get all department roles.
     * @return Iterator of all department roles for the given organization and department.
     */
    Iterator createDepartmentRoleIterator(Organization organization, Department department);

    /**
     * Return an iterator over all cost center roles for this organization and cost center.
     *
     * @param organization
     *            The organization for which to get all cost center roles.
     * @param cost_center
     *            The cost center for which to get all cost center roles.
     * @return Iterator of all cost center roles for the given organization and cost center.
     */
    Iterator createCostCenterRoleIterator(Organization organization, CostCenter cost_center);

    /**
     * Return an iterator over all department master roles for this organization.
     *
     * @param organization
     *            The organization for which to get all department master roles.
     * @return Iterator of all department master roles for the given organization.
     */
    Iterator createDepartmentMasterRoleIterator(Organization organization);

    /**
     * Return an iterator over all cost center master roles for this organization.
     *
     * @param organization
     *            The organization for which to get all cost center master roles.
     * @return Iterator of all cost center master roles for the given organization.
     */
    Iterator createCostCenterMasterRoleIterator(Organization organization);

    /**
     * Return an iterator over all roles for this organization.
     *
     * @param organization
     *            The organization for which to get all roles.
     * @return Iterator of all roles for the given organization.
     */
    Iterator createRoleIterator(Organization organization);

    /**
     * Return an iterator over all roles assigned to the user.
     *
     * @param user
     *            The user for which the iterator should be created.
     * @return Iterator of all roles assigned to the user.
     */
    Iterator createRoleIterator(User user);

    /**
     * Return an iterator over all cost center master roles for the user with a particular instance_id (must be
     * cost_center)
     * of the corresponding -child role.
     *
     * @param user
     *            The user for which the role iterator should be created.
     * @param organization
     *            The organization for which the role iterator should be created.
     * @return Iterator over all customer roles assigned to the given user
     */
    Iterator createRoleIterator(User user, UserGroup organization);

    /**
     * Return an iterator of all departments for the user with a particular instance_id of the corresponding -child
     * role.
     *
     * @param user
     *            The user for which the department iterator should be created.
     * @param organization
     *            The organization for which the department iterator should be created.
     * @return Iterator of all assigned departments.
     */
    Iterator createDepartmentIterator(User user, UserGroup organization);

    /**
     * Return an iterator of all cost centers for the user with a particular instance_id of the corresponding -child
     * role.
     *
     * @param user
     *            The user for which the cost center iterator should be created.
     * @param organization
     *            The organization for which the cost center iterator should be created.
     * @return Iterator of all assigned cost centers.
     */
    Iterator createCostCenterIterator(User user, UserGroup organization);

    /**
     * Return an iterator over all cost center master roles for the user with a particular instance_id and permission
     * pg_access.
     *
     * @param user
     *            The user for which the cost center role iterator should be created.
     * @param child
     *            The cost center for which the cost center role iterator should be created.
     * @return Iterator over all customer roles assigned to the given user
     */
    Iterator createCostCenterIteratorForChildRole(User user, UserGroup child);

    /**
     * Return an iterator over all department roles for the user belonging to the department.
     *
     * @param user
     *            The user for which the department role iterator should be created.
     * @param department
     *            The department for which the department role iterator should be created.
     * @return Iterator of all department roles assigned to the given user and department.
     */
    Iterator createDepartmentRoleIterator(User user, Department department);

    /**
     * Return an iterator over all cost center roles for the user belonging to the cost center.
     *
     * @param user
     *            The user for which the iterator should be created.
     * @param cost_center
     *            The cost center for which the iterator should be created.
     * @return Iterator of all cost center roles for the given user and cost center.
     */
    Iterator createCostCenterRoleIterator(User user, CostCenter cost_center);

    /**
     * Creates a custom master role. The administrator can create additional roles to allow a sophisticated permission
     * management.
     *
     * @param name
     *            The display name of the new role.
     * @param organization
     *            The organization for which to create a custom role.
     * @return UserGroup which represents the customer master role.
     * @throws OrganizationException
     */
    UserGroup createCustomDepartmentMasterRole(String name, Organization organization)
        throws OrganizationException;

    /**
     * Creates a custom master role. The administrator can create additional roles to allow a sophisticated permission
     * management.
     *
     * @param name
     *            The display name of the new role.
     * @param organization
     *            The organization for which to create a custom role.
     * @param roleId
     *            the id you want set for the user group
     * @return UserGroup which represents the customer master role.
     * @throws OrganizationException
     */
    UserGroup createCustomDepartmentMasterRole(String name, Organization organization, String roleId)
        throws OrganizationException;

    /**
     * Creates a custom master role. The administrator can create additional roles to allow a sophisticated permission
     * management.
     *
     * @param name
     *            The display name of the new role.
     * @param organization
     *            The organization for which to create a custom role.
     * @return UserGroup which represents the customer master role.
     * @throws OrganizationException
     */
    UserGroup createCustomCostCenterMasterRole(String name, Organization organization)
        throws OrganizationException;

    /**
     * Creates a custom department role. The administrator can create additional roles for a department.
     *
     * @param name
     *            The display name of the new role.
     * @param department
     *            The department for which to create the custom role.
     * @return UserGroup which represents the customer role.
     * @throws OrganizationException
     */
    UserGroup createDepartmentRole(String name, Department department) throws OrganizationException;

    /**
     * Creates a custom cost center role. The administrator can create additional roles for a cost center.
     *
     * @param name
     *            The display name of the new role.
     * @param cost_center
     *            The cost center for which to create the custom role.
     * @return UserGroup which represents the customer cost center role.
     * @throws OrganizationException
     */
    UserGroup createCostCenterRole(String name, CostCenter cost_center) throws OrganizationException;

    /**
     * Creates a member of access role through the id.
     *
     * @param organization
     *            the organization for which to create the member.
     * @param groupId
     *            the id of the member that should be created.
     * @return UserGroup the member
     */
    UserGroup getRoleByID(Organization organization, String groupId);

    /**
     * Removes the given role.
     *
     * @param role
     *            The role to delete. If role is <tt>null</tt> then NullPointerExceptin thrown <p>
     *            NOTE: depending to the role type following applies:
     *            <ul>
     *            <li>for any role "children" must not exist, otherwise <tt>{@link OrganizationException}</tt> is thrown
     *            </li>
     *            <li>for -master role types this operation removes the role and all it's sub-structures like (intersect
     *            table for role)
     *            </li>
     *            <li>for -role types this operation removes deletes role itself and therefore unbinds it from the child
     *            department om cost center. The child and its substructure is not deleted
     *            </li>
     *            <li>for access-roles...</li>
     *            <li>for permission-group- association type...</li>
     *            <li>for module permission-group..</li>
     *            </ul>
     */
    void removeRole(UserGroup role) throws OrganizationException;

    /**
     * Gets a DR assigned to the department through DMR. The method returns <tt>null</tt> if no role for this department
     * and DMR exists.
     *
     * @param department
     *            a {@link Department}
     * @param dmr
     *            a {@link UserGroup} by which role has been created.
     *
     * @return UserGroup role by which this department be assigned to
     */
    UserGroup getDepartmentRoleByDMR(Department department, UserGroup dmr);

    /**
     * Gets a CR assigned to the cost center through CMR. The method returns <tt>null</tt> if no role for this cost
     * center and CMR exists.
     *
     * @param cost_center
     *            a {@link CostCenter}
     * @param parentCMR
     *            a {@link UserGroup} by which role has been created.
     * @return UserGroup role by which this cost center be assigned to
     */
    UserGroup getCostCenterRoleByCMR(CostCenter cost_center, UserGroup parentCMR);

    /**
     * Return the department for a given role. If the given role is not role of a department, <tt>null</tt> will be
     * returned.
     *
     * @return The department for the given role, or <tt>null</tt>.
     */
    Department getDepartmentByRole(UserGroup role);

    /**
     * Return the cost center for a given role. If the given role is not role of a cost center, <tt>null</tt> will be
     * returned.
     *
     * @return The cost center for the given role, or <tt>null</tt>.
     */
    CostCenter getCostCenterByRole(UserGroup role);

    /**
     * Gets a DR assigned to the department through its ID. The method returns <tt>null</tt> if no role for this
     * department with the given ID exists.
     *
     * @param departmentRoleID
     *            a {@link UserGroup} by which role has been created.
     * @param department
     *            a {@link Department}
     *
     * @return UserGroup role by which this department be assigned to
     */
    UserGroup getDepartmentRoleByID(String departmentRoleID, Department department);

    /**
     * Gets a CR assigned to the cost center through its ID. The method returns <tt>null</tt> if no role for this cost
     * center with the given ID exists.
     *
     * @param costCenterRoleID
     *            a {@link UserGroup} by which role has been created.
     * @param costCenter
     *            a {@link CostCenter}
     * @return UserGroup role by which this cost center be assigned to
     */
    UserGroup getCostCenterRoleByID(String costCenterRoleID, CostCenter costCenter);

    /**
     * * This method checks if user with specified uuid is a member of the given user group
     *
     * @param userUuid
     * @param role
     * @return boolean
     */
    boolean isInAssignedRoles(String userUuid, UserGroup role);

    /**
     * Returns an iterator over all departments, in which the user has a certain permission.
     *
     * @param user the user
     * @param organization the organization
     * @param permission the permission
     * @return iterator of departments
     */
    Iterator getDepartmentsByPermission(User user, Organization organization, PermissionIdentifier permission);

}
