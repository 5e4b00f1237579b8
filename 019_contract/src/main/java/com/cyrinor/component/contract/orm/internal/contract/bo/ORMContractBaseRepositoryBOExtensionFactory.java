/*
 * Builds the contract repository extension for a repository business object and registers it under
 * the ID "ContractBaseBORepository", which both methods use.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

public class ORMContractBaseRepositoryBOExtensionFactory
    extends AbstractDomainRepositoryBOExtensionFactory
    implements BusinessObjectExtensionFactory<RepositoryBO>
{

    @Inject
    private Injector injector;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // The repository is constructed first and then injected, because its managers and factory
        // arrive only through field injection.
        ORMContractBaseBORepositoryImpl repo = new ORMContractBaseBORepositoryImpl("ContractBaseBORepository", repositoryBO);
        injector.injectMembers(repo);
        return repo;
    }

    @Override
    public String getExtensionID()
    {
        return "ContractBaseBORepository";
    }
}
