/*
 * Registers the process statistics repository as an extension of a repository business object,
 * under a fixed ID that the extension framework uses to find it.
 */
package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Creates the process statistics repository of a repository business object.
 */
public class ProcessStatisticsBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    public static final String EXTENSION_ID = "ProcessStatisticsBORepository";

    private static final Class<?> EXTENSION_CLASS = ORMProcessStatisticsBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // Each call builds a new extension for the given repository, passing on the same ID that
        // getExtensionID reports.
        return new ORMProcessStatisticsBORepositoryImpl(EXTENSION_ID, repositoryBO);
    }

    @Override
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }
}
