package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * The customer segments of a repository.
 */
public interface CustomerSegmentBORepository extends BusinessObjectRepository
{
    /** The segment of that ID, or null. */
    CustomerSegmentBO getCustomerSegmentBOByID(String customerSegmentID);

    /** All segments of the repository. */
    Collection<CustomerSegmentBO> getAllCustomerSegmentBOs();
}
