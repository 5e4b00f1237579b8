package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * This interface represents a business object extension on the repository bo.
 * It holds all information connected with an organization. Additionally, it
 * delegates repository bo calls to allow simply use the business object to work
 * with the data repository.
 *
 * Each repository is connected with a organization to load assigned repositories
 * faster. To have feature support, the repository bo of the organization has to
 * have the name of the organization. On this name all repositories are selected
 * by default.
 *
 */
public interface OrganizationBO extends BusinessObject
{

    /**
     * Deletes the complete organization business object.
     */
    void delete();

    /**
     * Returns the ID of this business object which is the same ID as the
     * corresponding repository has.
     *
     * @return the ID of this organization business object;
     */
    String getName();

    /**
     * Returns the description of this object.
     *
     * @return The description of this object;
     */
    String getDescription();

    /**
     * Returns the repository assigned to this organization.
     *
     * @return the RepositoryBO assigned to this organization;
     */
    RepositoryBO getOwnedRepositoryBO();

    /**
     * Returns the repository assigned to this organization.
     *
     * @return the RepositoryBO assigned to this organization;
     * @deprecated Use getOwnedRepositoryBO() instead.
     */
    @Deprecated
    RepositoryBO getOwnedRepository();

    /**
     * Returns the business object repository of this business object. All other
     * operations on the repository are delegated through this repository bo.
     *
     * @return the repository assigned to this business object.
     */
    OrganizationBORepository getRepository();

    /**
     * Provides a unique definition for the application type of this organization business
     * object. Be sure to understand the basics of repository object types first.
     * <p>
     * The returned reference string is a combination of module domain ID, cartridge ID
     * and abstract object type name and can typically be used to grant permissions for
     * a specific object type. Example with object domain 'Domain ID' and object name
     * 'MyOrganization' may look like this:
     *
     * <pre>
     * DomainID:DomainID.bc_organization_ep.MyOrganization
     * </pre>
     *
     * permission could look like this:
     *
     * <pre>
     * GP_ADMIN.DomainID.bc_organization_ep.MyOrganization __REPM_RT_REFERENCE__ sharedservice
     * </pre>
     *
     * @return String The reference string for this object.
     */
    String getApplicationTypeRef();
}
