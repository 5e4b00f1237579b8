package com.cyrinor.component.product.pricing.internal;

import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.product.pricing.internal.event.CustomerSegmentReference;

import java.util.Collection;

/**
 * Helper to calculate a cache id for a customer segment.
 */
public interface CustomerSegmentCacheIdHelper
{
    /**
     * Adds the passed customer segments to the ProductPriceMapping.
     *
     * @param userGroups   the customer segments to add
     * @param priceMapping the ProductPriceMapping to add the customer segments to
     */
    void addCustomerSegmentsToPriceMapping(Collection<CustomerSegmentBO> userGroups, ProductPriceMapping priceMapping);

    /**
     * calculate a unique customer segment cache reference id.
     *
     * @param customerSegmentBO the customer segment business object
     * @return String the unique id reference for the passed customer segment
     */
    String calculateCustomerSegmentCacheId(CustomerSegmentBO customerSegmentBO);

    /**
     * calculate a unique customer segment cache reference id.
     *
     * @param customerSegmentReference the const customer segment reference object
     * @return String the unique id reference for the passed customer segment
     */
    String calculateCustomerSegmentCacheId(CustomerSegmentReference customerSegmentReference);
}
