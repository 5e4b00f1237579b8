package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * This extension adds organization BO maintenance operations to the repository
 * business object used as separation and identification of data in the database.
 *
 * For each organization you have to create a repository with the organization id
 * as repository id. Each repository will become a unique identifier in multi
 * organization scenarios.
 *
 */
public interface RepositoryBOOrganizationExtension extends BusinessObjectExtension<RepositoryBO>, OrganizationBORepository
{

    /**
     * Id of this extension. Each organization business object repository is
     * identified using this ID. The ID is used to load it over the
     * RepositoryBO.getExtension() method.
     *
     * @see com.cyrinor.component.repository.capi.RepositoryBO#getExtension(String)
     */
    public static final String EXTENSION_ID = "OrganizationBORepository";
}
