/*
 * Builds string cache keys of the form id@domain for customer segments. A key can come from a
 * segment object, from a serializable reference that is first resolved to a segment, or in bulk
 * for a price mapping. All three paths go through one private builder, so a given segment yields
 * the same key whichever entry point is used.
 */
package com.cyrinor.component.product.pricing.internal;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.product.pricing.internal.event.CustomerSegmentReference;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Helper to calculate a cache id for a customer segment.
 */
public class CustomerSegmentCacheIdHelperImpl implements CustomerSegmentCacheIdHelper
{
    /**
     * Supplies the application whose domain is used when the segment repository is not itself a
     * domain.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    /**
     * Used only to test whether a segment's repository ID names a domain.
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * Maps a segment to a consumer group within the current application's domain in the fallback
     * branch.
     */
    @Inject
    private CustomerSegmentConsumerGroupProvider customerSegmentConsumerGroupProvider;

    /**
     * Turns a reference back into a segment object.
     */
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;


    @Override
    public void addCustomerSegmentsToPriceMapping(Collection<CustomerSegmentBO> customerSegments,
                    ProductPriceMapping priceMapping)
    {
        // A set, so segments that yield the same key produce one entry, and an empty input
        // produces an empty key set.
        Set<String> customerSegmentKeys = new HashSet<String>();
        for (CustomerSegmentBO customerSegment : customerSegments)
        {
            String customerSegmentKey = calculateCustomerSegmentCacheId(customerSegment);
            customerSegmentKeys.add(customerSegmentKey);
        }
        // The keys are set on the mapping once, after every segment has been processed.
        priceMapping.setUserGroupKeys(customerSegmentKeys);
    }

    @Override
    public String calculateCustomerSegmentCacheId(CustomerSegmentBO customerSegmentBO)
    {
        String result = generateCustomerSegmentCacheId(customerSegmentBO);
        return result;
    }

    @Override
    public String calculateCustomerSegmentCacheId(CustomerSegmentReference customerSegmentReference)
    {
        // Looks the segment up by ID and repository ID, so events that carry only references
        // produce the same keys as the live segment objects.
        CustomerSegmentBO customerSegmentBO = customerSegmentBOProvider.getCustomerSegmentBO(
                        customerSegmentReference.getCustomerSegmentID(),
                        customerSegmentReference.getCustomerSegmentRepositoryID());
        String result = generateCustomerSegmentCacheId(customerSegmentBO);
        return result;
    }


    /**
     * Returns segmentID@repositoryID when the repository is a domain, for example "Gold@R1".
     * Otherwise it returns consumerGroupID@applicationDomainID, or null if no consumer group
     * matches.
     */
    private String generateCustomerSegmentCacheId(CustomerSegmentBO customerSegmentBO)
    {
        Domain domain = domainMgr.getDomainByUUID(customerSegmentBO.getRepository().getRepositoryID());
        if (domain != null)
        {
            return customerSegmentBO.getID() + "@" + customerSegmentBO.getRepository().getRepositoryID();
        }
        else
        {
            Application currentApplication = (Application)currentApplicationProvider.get();
            ConsumerGroup consumerGroup = customerSegmentConsumerGroupProvider.getConsumerGroup(customerSegmentBO,
                            currentApplication.getDomain());
            if (consumerGroup != null)
            {
                return consumerGroup.getID() + "@" + currentApplication.getDomainID();
            }
        }
        // Reached only when the repository is not a domain and no consumer group was found.
        return null;
    }

}
