package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * This interface represents the main organization business object repository. It
 * is some kind of index for all organization objects in the database. To fill
 * the repository bo with some data, see
 * {@link com.cyrinor.component.organization.capi.RepositoryBOOrganizationExtension}
 * .
 *
 */
public interface OrganizationBORepository extends BusinessObjectRepository
{

    /**
     * Deletes the organization business object for this name from the repository.
     *
     * @param name used for delete
     */
    void deleteOrganizationBO(String name);

    /**
     * Deletes this business object and all dependent objects.
     *
     * @param organizationBO used for delete
     */
    void deleteOrganizationBO(OrganizationBO organizationBO);

    /**
     * Returns all organization business objects stored in this repository or an empty collection.
     *
     * @return a collection with organization business objects or an empty collection.
     */
    Collection<OrganizationBO> getOrganizationBOs();

    /**
     * Returns the organization bo for this id or null.
     *
     * @param name used for loading the organization business object.
     * @return OrganizationBO that matches the name.
     */
    OrganizationBO getOrganizationBOByID(String name);

    /**
     * Returns the OrganizationBO associated with the given name.
     *
     * @param name used for loading the organization business object.
     * @return RepositoryBO for the indexed name
     */
    OrganizationBO getOrganizationBOByName(String name);

    /**
     * Returns the OrganizationBO of the anonymous organization.
     *
     * @return {@link OrganizationBO} of the anonymous organization.
     */
    @Deprecated
    public OrganizationBO getAnonymousOrganizationBO();
}
