/*
 * Gives the segments of a service configuration from the customer segment repository of the
 * current repository context. For a customer's segments it checks the named object cache first. On
 * a miss it tests every segment of the repository and caches only the IDs of those that match,
 * then maps the cached IDs back to segment objects. The nested factory creates each extension and
 * injects its members, which both methods need.
 */
package com.cyrinor.component.customer.segment.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.component.customer.segment.capi.service.ServiceConfigurationBOCustomerSegmentExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * The segments that a configuration of the standard customer segmentation service gives: the customer segments
 * of the current repository (the consumer groups of its domain). The IDs of a customer's segments are kept in the
 * object cache CustomerToCustomerSegmentLRUCache (by repository and customer), which its clear handler empties
 * when memberships, user groups, consumer groups or customers change.
 */
public class ServiceConfigurationBOCustomerSegmentExtensionImpl extends AbstractBusinessObjectExtension<ServiceConfigurationBO>
                implements ServiceConfigurationBOCustomerSegmentExtension
{
    /**
     * Public, so code outside this class can name the same cache.
     */
    public static final String CACHE_NAME = "CustomerToCustomerSegmentLRUCache";

    @Inject
    private BusinessObjectRepositoryContextProvider repositoryContextProvider;

    @Inject
    private ObjectCacheMgr objectCacheMgr;

    public ServiceConfigurationBOCustomerSegmentExtensionImpl(String extensionID, ServiceConfigurationBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * The repository is looked up on every call rather than kept in a field, so it always comes
     * from the repository context of that call.
     */
    private CustomerSegmentBORepository getRepository()
    {
        return repositoryContextProvider.getBusinessObjectRepositoryContext().getRepository("CustomerSegmentBORepository");
    }

    @Override
    public Collection<CustomerSegmentBO> getAllCustomerSegmentBOs()
    {
        return getRepository().getAllCustomerSegmentBOs();
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs(CustomerBO customerBO)
    {
        CustomerSegmentBORepository repository = getRepository();
        ObjectCache<String, Set<String>> cache = objectCacheMgr.getObjectCache(CACHE_NAME);
        // The key joins the repository ID and the customer ID, so one customer in two repositories
        // gets two entries. A null customer uses "Anonymous", for example "R1:Anonymous".
        String key = repository.getRepositoryID() + ":" + (customerBO == null ? "Anonymous" : customerBO.getID());
        Set<String> segmentIDs = cache.get(key);
        if (segmentIDs == null)
        {
            // On a miss, every segment of the repository is asked whether the customer is assigned
            // to it, which is one check per segment. Only the IDs of the matching segments are
            // cached.
            segmentIDs = repository.getAllCustomerSegmentBOs().stream().filter(s -> s.isCustomerBOAssigned(customerBO))
                            .map(CustomerSegmentBO::getID).collect(Collectors.toSet());
            cache.put(key, segmentIDs);
        }
        // The IDs are turned back into segments on every call. An ID that the repository no longer
        // finds is dropped instead of returned as null, so a stale entry gives fewer segments, not
        // an error.
        return segmentIDs.stream().map(repository::getCustomerSegmentBOByID).filter(Objects::nonNull)
                        .collect(Collectors.toList());
    }

    /**
     * Makes the extension "CustomerSegment" of service configurations.
     */
    public static class Factory extends AbstractBusinessObjectExtensionFactory<ServiceConfigurationBO>
    {
        private static final String EXTENSION_ID = "CustomerSegment";

        private static final Class<?> EXTENSION_CLASS = ServiceConfigurationBOCustomerSegmentExtensionImpl.class;

        @Override
        public BusinessObjectExtension<ServiceConfigurationBO> createExtension(ServiceConfigurationBO configuration)
        {
            // The extension is created with new, so its injected fields stay null until
            // injectMembers fills them on the next line.
            ServiceConfigurationBOCustomerSegmentExtensionImpl extension = new ServiceConfigurationBOCustomerSegmentExtensionImpl(
                            EXTENSION_ID, configuration);
            NamingMgr.injectMembers(extension);
            return extension;
        }

        @Override
        public Class<ServiceConfigurationBO> getExtendedType()
        {
            return ServiceConfigurationBO.class;
        }
    }
}
