package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

/**
 * The primary organization model interface. A concrete implementation of this interface corresponds to an object that
 * represents a single organization.
 *
 */
public interface Organization extends ExtensibleObject, AuthorizationObject
{

    /**
     * Returns the org's working domain this organization belongs to.
     * 
     * @return the working domain this organization's instance is bind to.
     */
    Domain getOwningDomain();

    /**
     * Returns the organization's functional business key ('displayName'). The displayName does not have to be unique.
     * 
     * @return The organization's functional business key.
     */
    String getDisplayName();

    /**
     * Returns the organization's functional business key ('displayName').
     * 
     * @param locale
     *            Locale to which the functional business key must be returned.
     * @return the organization's functional business key.
     */
    String getDisplayName(LocaleInformation locale);

    /**
     * Sets the organization's functional business key ('displayName').
     * 
     * @param displayName
     *            The new functional business key for the organization.
     * @param locale
     *            Locale to which the functional business key must be set.
     */
    void setDisplayName(String displayName, LocaleInformation locale);

    /**
     * Returns the description associated with this organization.
     * 
     * @return the organization's description, if set.
     */
    String getDescription();

    /**
     * Returns the description associated with this organization.
     * 
     * @param locale
     *            Locale to which the description must be returned.
     * @return the organization's description, if set
     */
    String getDescription(LocaleInformation locale);

    /**
     * Sets the description associated with this organization.
     * 
     * @param description
     *            The new description for the organization.
     * @param locale
     *            Locale to which the description must be set.
     */
    void setDescription(String description, LocaleInformation locale);

    /**
     * Returns the organization's identifier; OrganizationStructureMgr.getOrganizationByID looks
     * organizations up by this value.
     */
    public String getID();

    /**
     * Returns the type of this organization.
     * 
     * @return code this values of OrganizationContants will be return:
     *         B2B_ENTERPRISE_ORGANIZATION_TYPECODE or B2B_PARTNER_ORGANIZATION_TYPECODE
     */
    public int getTypeCode();

    /**
     * Returns if this organization is online or offline.
     * 
     * @return {@code ORGANIZATION_STATE_ONLINE } organization is marked online;
     *         {@code ORGANIZATION_STATE_OFFLINE } organization is marked offline.
     */
    int getState();

    /**
     * Sets the this organization online or offline.
     * 
     * @param state
     */
    void setState(int state);

    /**
     * Returns the organization domain for this organization. Each organization contains a reference to a db{@link
     * Domain}
     * that is used to attach all organizational objects (e.g. users, organization-units, custom objects etc.)
     * 
     * @return the organizationDomain, if set.
     */
    Domain getOrganizationDomain();

    /**
     * . Get the appropriate profile of the organization instance.
     */
    Profile getProfile();

    /**
     * Set the Profile of this organization.
     * 
     * @param profile
     */
    void setProfile(Profile profile);

    /**
     * Checks if this organization belongs to a given role.
     * 
     * @param role any item implementing the interface UserGroup
     * @return {@code true} if this organization belongs to the given role;
     *         {@code false} otherwise.
     */
    boolean isInRoles(UserGroup role);

    /**
     * Returns the number of roles (access-roles, department-roles, custom roles) this organization belongs to.
     * 
     * @return the number of roles the this organization is assigned to
     */
    int getRolesCount();

    /**
     * Returns an iterator to use to iterate over all roles (access-roles, department-roles, custom roles) this
     * organization belongs to.
     * 
     * @return An iterator to use to iterate over all roles this organization belongs to.
     */
    Iterator<UserGroup> createRolesIterator();
}
