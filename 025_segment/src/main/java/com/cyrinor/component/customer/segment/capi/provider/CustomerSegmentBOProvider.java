package com.cyrinor.component.customer.segment.capi.provider;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;

/**
 * Provides the customer segments, all of them or those of a customer, from the customer segmentation services.
 */
public interface CustomerSegmentBOProvider
{
    /**
     * All segments of the active segmentation services.
     */
    Collection<CustomerSegmentBO> getCustomerSegmentBOs();

    /**
     * The segments of the given customer.
     */
    Collection<CustomerSegmentBO> getCustomerSegmentBOs(CustomerBO customerBO);

    /**
     * Finds a segment by its ID within the repository with that ID.
     */
    CustomerSegmentBO getCustomerSegmentBO(String customerSegmentID, String repositoryID);

    /**
     * As above, but the repository is given by name instead of ID.
     */
    CustomerSegmentBO getCustomerSegmentBOByRepositoryName(String customerSegmentID, String repositoryName);

    Collection<ServiceConfigurationBO> getActiveCustomerSegmentationServiceBOs();
}
