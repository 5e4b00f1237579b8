/*
 * Supplies the personal data request repository extension for a repository business object.
 * createExtension builds a new ORMPersonaDataRequestBORepositoryImpl and passes it the injected
 * persistent-object factory and profile manager through its constructor. getExtensionID reports
 * the same "PersonalDataRequestBORepository" ID that the new extension is given.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

/**
 *Implementation for an extension factory interface of the type {@link AbstractDomainRepositoryBOExtensionFactory}
 */
public class PersonalDataRequestBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Inject
    private PersonalDataRequestPOFactory personalDataRequestPOFactory;

    @Inject
    private ProfileMgr profileMgr;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // Dependencies go in through the constructor rather than member injection; the ID literal
        // matches the one getExtensionID returns.
        return new ORMPersonaDataRequestBORepositoryImpl("PersonalDataRequestBORepository", // NOSONAR
                        repositoryBO, personalDataRequestPOFactory, profileMgr);
    }

    public String getExtensionID()
    {
        return "PersonalDataRequestBORepository";
    }

}
