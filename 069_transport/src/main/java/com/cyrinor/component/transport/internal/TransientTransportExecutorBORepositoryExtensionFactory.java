/*
 * Supplies a repository with its transport-executor extension: createExtension wraps the given
 * repository in a new TransientTransportExecutorBORepositoryImpl, and getExtensionID reports the
 * matching identifier.
 */
package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory for transport executor repository BO extension.
 *
 */
public class TransientTransportExecutorBORepositoryExtensionFactory
                extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final String EXTENSION_ID = "TransportExecutorBORepository";

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // The literal equals EXTENSION_ID; changing only one of them makes the created extension's
        // ID differ from the one getExtensionID reports.
        return new TransientTransportExecutorBORepositoryImpl("TransportExecutorBORepository", repository);
    }

    public String getExtensionID()
    {
        return EXTENSION_ID;
    }

}
