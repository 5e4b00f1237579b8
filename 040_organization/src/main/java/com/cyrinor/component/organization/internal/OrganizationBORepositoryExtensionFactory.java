/*
 * Adds the organization repository extension to repositories: for each RepositoryBO it creates a
 * new ORMOrganizationBORepositoryImpl under the extension ID "OrganizationBORepository".
 */
package com.cyrinor.component.organization.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The ORM OrganizationBORepository factory.
 *
 */
public class OrganizationBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMOrganizationBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // This ID string is written out separately from getExtensionID, so both must be changed
        // together to stay equal.
        return new ORMOrganizationBORepositoryImpl("OrganizationBORepository", repository);
    }

    public String getExtensionID()
    {
        return "OrganizationBORepository";
    }
}
