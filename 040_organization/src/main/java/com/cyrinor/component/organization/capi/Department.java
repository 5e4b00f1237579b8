package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

/**
 * This Interface represents a single department within an organization. Departments are arranged in a hierarchical tree
 * structure. Besides this structure the organization model interface offers methods to gain access to ancestor, child
 * and
 * sibling nodes of this department
 */
public interface Department extends ExtensibleObject, AuthorizationObject
{

    /**
     * Check if the passed dept. is child of this Department.
     *
     * @param dept
     *            the act. department
     * @return <tt>true</tt> if dept. is displendant of this department
     */
    boolean isRecursiveInSubDepartments(Department dept);

    /**
     * Returns the department's externally visible id.
     *
     * @return If set, the department's externally visible id ('ERP-ID'). This string in general is used when
     *         communicating with
     *         clients through a web services API. In other cases the unique id provided by {@link PersistentObject}is
     *         used.
     */
    String getID();

    /**
     * Returns the department's functional business key ('displayName').
     *
     * @return The department's functional business key.
     */
    String getDisplayName();

    /**
     * Returns the department's functional business key ('displayName').
     *
     * @param locale
     *            Locale to which the functional business key must be returned.
     * @return the department's functional business key.
     */
    String getDisplayName(LocaleInformation locale);

    /**
     * Sets the department's functional business key ('displayName').
     *
     * @param displayName
     *            The new functional business key for the department.
     * @param locale
     *            Locale to which the functional business key ('displayName') must be set.
     */
    void setDisplayName(String displayName, LocaleInformation locale);

    /**
     * Returns the department's description.
     *
     * @return If set, the department's description.
     */
    String getDescription();

    /**
     * Returns the department's description.
     *
     * @param locale
     *            locale to which the description must be returned.
     * @return If set, the department's description.
     */
    String getDescription(LocaleInformation locale);

    /**
     * Sets the department's description.
     *
     * @param description
     *            The new description for the department.
     * @param locale
     *            Locale to which the description must be set.
     */
    void setDescription(String description, LocaleInformation locale);

    /**
     * Returns the department's parent department.
     *
     * @return The department's parent department.
     */
    Department getParent();

    /**
     * Sets the department's parent.
     *
     * @param parent
     *            The new parent department.
     */
    void setParent(Department parent);

    /**
     * Return <tt>true</tt> if the department contains a role identical to the given one.
     * 
     * @param role the UserGroup func param.
     * @return true if the dept. contains a role identical t the given one.
     */
    boolean isInRoles(UserGroup role);

    /**
     * Returns the number of roles (access-roles, department-roles, custom roles) this department belongs to.
     * 
     * @return the number of roles the this department is assigned to
     */
    int getRolesCount();

    /**
     * Returns an iterator to use to iterate over all roles (access-roles, department-roles, custom roles) this
     * department belongs to.
     * 
     * @return An iterator to use to iterate over all roles this department belongs to.
     */
    Iterator<UserGroup> createRolesIterator();

    /**
     * Returns a reference to the department admin role for this organization, if set.
     *
     * @return for the associated organization, if set, a reference to the department admin role. This value should
     *         always be set. If this value is not set, there is currently no department admin role defined in the
     *         system. In this case the system administrator has to create one ({@link
     *         OrganizationRoleMgr#createDepartmentMasterRole}) and assign it to all departments for this organization.
     */
    UserGroup getAdminUserGroup();

    /**
     * Sets a new reference to the department admin role for this organization.
     *
     * @param adminUserGroup
     *            for the associated organization, if set, a reference to the department admin role (replaces the
     *            previous department admin role).
     */
    void setAdminUserGroup(UserGroup adminUserGroup);

    /**
     * Check if the passed dept. is child of this Department.
     *
     * @param child
     *            the dept.
     * @return <tt>true</tt> if dept. is displendant of this department
     */
    boolean isInSubDepartments(Department child);

    /**
     * Returns the number of sub departments this department is assigned to.
     *
     * @return the number of subdepartments of this department
     */
    int getSubDepartmentsCount();

    /**
     * Returns an iterator to use to iterate over all subdepartments this department holds.
     *
     * @return An iterator to use to iterate over all subdepartments of this department holds.
     */
    Iterator<Department> createSubDepartmentsIterator();

    /**
     * Get the appropriate profile of the department instance.
     *
     * @return <tt>DepartmentProfile</tt> DepartmentProfile
     */
    Profile getProfile();

    /**
     * Set the Profile of this department.
     *
     * @param profile
     *            the profile
     */
    void setProfile(Profile profile);

    /**
     * Returns the cost centers a department is allowed to charge up to. These are the cost centers assigned by a role
     * that has been assigned to the department.
     *
     * @return for the department, the assigned cost center, if set.
     */
    CostCenter getAssignedCostCenter();

    /**
     * Sts a new  cost center to charge up to.
     *
     * @param assignedCostCenter
     *            for the department, the assigned cost center, if set. This relationship
     *            should be cleared when a user is moved from one department
     *            to another or if one of the departments/users is assigned to a role that has a different cost center.
     */
    void setAssignedCostCenter(CostCenter assignedCostCenter);

}
