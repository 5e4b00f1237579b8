/*
 * Collects customer segments from the customer segmentation services of the current repository
 * context and looks up single segments among them. Every public lookup resolves the service
 * configuration repository again through the injected context provider and asks each service
 * adapter in turn, so results are rebuilt on each call and nothing is cached here. For a single
 * customer, segments from the configuration provider take precedence, and the services are asked
 * only when that yields null.
 */
package com.cyrinor.component.customer.segment.internal.provider;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.CustomerSegmentConfigurationProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.customer.segment.capi.service.CustomerSegmentationService;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Provides single points of contact to retrieve all available customer segment related business objects.
 */
public class CustomerSegmentBOProviderImpl implements CustomerSegmentBOProvider
{
    @Inject
    private BusinessObjectRepositoryContextProvider boRepositoryContextProvider;

    @Inject
    private CustomerSegmentConfigurationProvider configurationProvider;

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        // Results of all services are concatenated in the order the adapters are returned, so a
        // segment offered by two services appears twice.
        Collection<CustomerSegmentBO> segments = new ArrayList<>();
        for (CustomerSegmentationService service : getServices())
        {
            Collection<CustomerSegmentBO> segmentsFromService = service.getAllCustomerSegments();
            segments.addAll(segmentsFromService);
        }
        return segments;
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs(CustomerBO customerBO)
    {
        // An empty but non-null configured collection is returned as is. The services are
        // consulted only when there is no configuration provider or it returns null.
        Collection<CustomerSegmentBO> segments = getSegmentsFromConfiguration();
        if (segments == null)
        {
            segments = getSegmentsFromCustomer(customerBO);
        }
        return segments;
    }

    @Override
    public CustomerSegmentBO getCustomerSegmentBO(String customerSegmentID, String repositoryID)
    {
        // Linear search over every segment of every service, repeated on each call. The first
        // segment matching both the ID and the repository ID wins, and null means there was no
        // match.
        for (CustomerSegmentBO csBO : getCustomerSegmentBOs())
        {
            if (csBO.getID().equals(customerSegmentID)
                            && csBO.getRepository().getRepositoryID().equals(repositoryID))
            {
                return csBO;
            }
        }
        return null;
    }

    @Override
    public CustomerSegmentBO getCustomerSegmentBOByRepositoryName(String customerSegmentID, String repositoryName)
    {
        // Same search as above, except the repository is matched by its name instead of its ID.
        for (CustomerSegmentBO csBO : getCustomerSegmentBOs())
        {
            if (csBO.getID().equals(customerSegmentID)
                            && csBO.getRepository().getRepositoryName().equals(repositoryName))
            {
                return csBO;
            }
        }
        return null;
    }

    @Override
    public Collection<ServiceConfigurationBO> getActiveCustomerSegmentationServiceBOs()
    {
        ServiceConfigurationBORepository serviceConfigurationBORepository = getServiceConfigurationBORepository();
        // Returns the service configurations the repository reports as runnable for
        // CustomerSegmentationService, rather than the service adapters that getServices asks for.
        Collection<ServiceConfigurationBO> result = serviceConfigurationBORepository
                        .getRunnableServiceConfigurationBOs(CustomerSegmentationService.class);
        return result;
    }

    private Collection<CustomerSegmentationService> getServices()
    {
        ServiceConfigurationBORepository serviceConfigurationBORepository = getServiceConfigurationBORepository();
        return serviceConfigurationBORepository.getServiceAdapters(CustomerSegmentationService.class);
    }

    private ServiceConfigurationBORepository getServiceConfigurationBORepository()
    {
        BusinessObjectRepositoryContext boRepositoryContext = boRepositoryContextProvider
                        .getBusinessObjectRepositoryContext();
        // The repository is fetched from the current context by the name
        // ServiceConfigurationBORepository and cast. The cast throws ClassCastException if that
        // name maps to another type.
        ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository)
                        boRepositoryContext.getRepository("ServiceConfigurationBORepository");
        return serviceConfigurationBORepository;
    }

    private Collection<CustomerSegmentBO> getSegmentsFromConfiguration()
    {
        // This guard lets getCustomerSegmentBOs fall back to the services when no configuration
        // provider was injected.
        if (configurationProvider == null)
        {
            return null;
        }
        Collection<CustomerSegmentBO> configuredSegments = configurationProvider.getConfiguredCustomerSegmentBOs();
        return configuredSegments;
    }

    private Collection<CustomerSegmentBO> getSegmentsFromCustomer(CustomerBO customerBO)
    {
        Collection<CustomerSegmentBO> segments = new ArrayList<>();
        for (CustomerSegmentationService service : getServices())
        {
            Collection<CustomerSegmentBO> segmentsFromService = service.getCustomerSegments(customerBO);
            segments.addAll(segmentsFromService);
        }
        return segments;
    }
}
