/*
 * Attaches an ImportProcessChainBORepository extension to repository objects. Each new extension
 * is bound to the injected chain manager and to the domain behind its repository object.
 */
package com.cyrinor.component.processstatistics.internal.impex.process.chain;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.process.ProcessChainMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.internal.DomainRepositoryBOImpl;

import javax.inject.Inject;

public class RepositoryBOImportProcessChainBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Inject
    private ProcessChainMgr processChainMgr;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject)
    {
        // The first cast requires the repository object to be a DomainRepositoryBOImpl, otherwise
        // a ClassCastException is thrown. Its persistent object is then cast to Domain, which
        // fixes the domain the extension loads chains for.
        return new ImportProcessChainBORepositoryImpl("ImportProcessChainBORepository", extendedObject, processChainMgr, (Domain)((DomainRepositoryBOImpl)extendedObject).getPersistentObject());
    }

    @Override
    public Class<RepositoryBO> getExtendedType()
    {
        return RepositoryBO.class;
    }

    @Override
    public String getExtensionID()
    {
        // This is the same string given to each created extension in createExtension, so change
        // both together.
        return "ImportProcessChainBORepository";
    }
}
