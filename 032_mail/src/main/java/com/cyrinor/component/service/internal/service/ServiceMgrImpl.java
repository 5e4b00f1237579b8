/*
 * Resolves a service adapter for a domain by ID. It finds the repository business object whose ID
 * is the domain's UUID and takes its service configuration extension. It then walks the runnable
 * configurations of the service type side by side with that type's adapters. It returns the
 * adapter at the position of the first configuration whose ID matches.
 */
package com.cyrinor.component.service.internal.service;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Finds a service implementation in the service configuration repository of the domain's repository.
 */
public class ServiceMgrImpl implements ServiceMgr
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public <T> T getServiceImplementation(Domain domain, Class<T> serviceType, String serviceID)
    {
        // Without a domain or an ID there is nothing to match, so the lookup returns null before
        // any repository is created.
        if (domain == null || serviceID == null)
        {
            return null;
        }
        BusinessObjectContext context = applicationBOProvider.get().getContext();
        RepositoryBO repository = context.getEngine().getRepositoryFactory(RepositoryBORepository.class)
                        .createRepository(context).getRepositoryBOByID(domain.getUUID());
        if (repository == null)
        {
            return null;
        }
        ServiceConfigurationBORepository services = repository.getExtension(ServiceConfigurationBORepository.class);
        // the repository gives the adapters in the order of the configurations
        Iterator<T> adapters = services.getServiceAdapters(serviceType).iterator();
        // Each configuration advances the adapter iterator once, so the third configuration pairs
        // with the third adapter; the ID match is case-sensitive.
        for (ServiceConfigurationBO configuration : services.getRunnableServiceConfigurationBOs(serviceType))
        {
            T adapter = adapters.next();
            if (serviceID.equals(configuration.getID()))
            {
                return adapter;
            }
        }
        return null;
    }
}
