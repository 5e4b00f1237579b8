package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

/**
 * This Interface represents a single CostCenter. Cost centers are attached to a organization and can be assigned to
 * departments.
 */
public interface CostCenter extends ExtensibleObject, AuthorizationObject
{

    /**
     * Returns the cost center's externally visible id.
     *
     * @return If set, the cost center's externally visible id ('ERP-ID'). This string in general is used when
     *         communicating with clients through a web services API. In other cases the unique id provided by
     *         {@link com.cyrinor.beehive.core.capi.domain.PersistentObject} is used.
     */
    String getID();

    /**
     * Sets the cost center's externally visible id.
     *
     * @param id
     *            The new externally visible id for the cost center object ('ERP-ID').
     */
    void setID(String id);

    /**
     * Returns the cost center's externally visible ID.
     *
     * @return the externally visible id ('ERP-ID')
     */
    String getERPID();

    /**
     * Sets the cost center's externally visible ID.
     *
     * @param erpId
     *            the new externally visible id for the cost center ('ERP-ID').
     */
    void setERPID(String erpId);

    /**
     * Returns the functional business key ('displayName') of this cost center.
     *
     * @return The cost center's functional business key ('displayName').
     */
    String getDisplayName();

    /**
     * Returns the functional business key ('displayName') of this cost center.
     *
     * @param locale
     *            Locale to which the functional business key ('displayName') must be returned, i.e. the language of the
     *            text;
     *
     * @return The cost center's functional business key ('displayName').
     */
    String getDisplayName(LocaleInformation locale);

    /**
     * Sets the cost center's functional business key ('displayName').
     *
     * @param displayName
     *            The new functional business key ('displayName') for the cost center.
     * @param locale
     *            Locale to which the functional business key ('displayName') must be set;
     *
     */
    void setDisplayName(String displayName, LocaleInformation locale);

    /**
     * Returns the description of this cost center.
     *
     * @return If set, the cost center's description.
     */
    String getDescription();

    /**
     * Returns the description of this cost center.
     *
     * @param locale
     *            Locale to which the description must be returned, i.e. the language of the text;
     *
     * @return If set, the cost center's description.
     */
    String getDescription(LocaleInformation locale);

    /**
     * Sets the description of this cost center.
     *
     * @param description
     *            The new description for the cost center.
     * @param locale
     *            Locale to which the description must be set, i.e. the language of the text;
     */
    void setDescription(String description, LocaleInformation locale);

    /**
     * Checks if this cost center belongs to a given role.
     *
     * @param role
     *            a reference to an {@link com.cyrinor.beehive.core.capi.user.UserGroup}
     * @return {@code true}	if this cost center belongs to the given role;
     *         {@code false}	otherwise.
     */
    boolean isInRoles(UserGroup role);

    /**
     * Returns the number of roles (access-roles, department-roles, custom roles) this cost center belongs to.
     *
     * @return the number of roles the this cost center is assigned to.
     */
    int getRolesCount();

    /**
     * Returns an iterator to use to iterate over all roles (access-roles, department-roles, custom roles) this cost
     * center belongs to.
     *
     * @return An iterator to use to iterate over all roles this cost center belongs to.
     */
    Iterator<UserGroup> createRolesIterator();

    /**
     * Returns a reference to the cost center admin role for this organization.
     *
     * @return for the associated organization, if set, a reference to the cost center admin role. This value should
     *         always be set.
     * @see OrganizationRoleMgr#createCustomCostCenterMasterRole(String, Organization)
     */
    UserGroup getAdminUserGroup();

    /**
     * Sets a new reference to the cost center admin role for this organization.
     *
     * @param adminUserGroup
     *            for the associated organization, if set, a reference to the cost center admin role (replaces the
     *            previous cost center admin role).
     * @see OrganizationRoleMgr#createCustomCostCenterMasterRole(String, Organization)
     */
    void setAdminUserGroup(UserGroup adminUserGroup);

}
