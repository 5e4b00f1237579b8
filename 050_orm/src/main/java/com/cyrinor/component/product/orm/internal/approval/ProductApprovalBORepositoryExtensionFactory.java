/*
 * Builds the approval repository extension for a repository BO. Before handing it out, it fills
 * the extension's @Inject fields from the object graph of the repository's context.
 */
package com.cyrinor.component.product.orm.internal.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

/**
 * The factory class creating the approval repository extension instance for xcs domain.
 */
public class ProductApprovalBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // The extension ID passed here matches the one getExtensionID returns, so the two strings
        // must change together.
        ORMProductApprovalBORepositoryImpl instance = new ORMProductApprovalBORepositoryImpl("ProductApprovalBORepository", repository);
        ObjectGraph objectGraph = repository.getContext().getObjectGraph();
        // Without this step the repository's DomainMgr and factory fields stay null.
        objectGraph.injectMembers(instance);
        return instance;
    }

    @Override
    public String getExtensionID()
    {
        return "ProductApprovalBORepository";
    }
}
