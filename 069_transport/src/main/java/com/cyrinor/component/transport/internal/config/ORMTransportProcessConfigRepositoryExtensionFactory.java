/*
 * Creates the repository extension for transport process configurations, giving each repository a
 * new ORMTransportProcessConfigRepositoryImpl registered under one fixed extension id.
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class ORMTransportProcessConfigRepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * the id for this extension
     */
    private static final String EXTENSION_ID = "TransportProcessConfigurationBORepository";

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO aRepository)
    {
        // A fresh instance is built per call, tagged with the same id that getExtensionID returns.
        ORMTransportProcessConfigRepositoryImpl result =
                new ORMTransportProcessConfigRepositoryImpl(EXTENSION_ID, aRepository);
        return result;
    }

    public String getExtensionID()
    {
        return EXTENSION_ID;
    }

}
