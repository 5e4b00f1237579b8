/*
 * Makes, for a domain repository, the extension that holds its service configurations, registered
 * under ServiceConfigurationBORepository.EXTENSION_ID. Each extension gets its injected members
 * right after it is built.
 */
package com.cyrinor.component.service.internal.service;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

/**
 * Makes the service configuration repository of each domain repository.
 */
public class ServiceConfigurationBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ServiceConfigurationBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // The ID given to the extension is the same one that getExtensionID reports, so lookups by
        // that ID find this extension.
        ServiceConfigurationBORepositoryImpl extension = new ServiceConfigurationBORepositoryImpl(
                        ServiceConfigurationBORepository.EXTENSION_ID, repository);
        // Fills the injected map of service definitions; until this runs, that field is null and
        // any type check that reads it would fail.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    @Override
    public String getExtensionID()
    {
        return ServiceConfigurationBORepository.EXTENSION_ID;
    }
}
