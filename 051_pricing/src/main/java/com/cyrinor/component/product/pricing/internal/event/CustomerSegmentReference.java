package com.cyrinor.component.product.pricing.internal.event;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.io.Serializable;

/**
 * Serializable reference to a customer segment by its ID and repository ID.
 */
public class CustomerSegmentReference implements Serializable
{
    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The business object ID of the customerSegment.
     */
    private final String customerSegmentID;

    /**
     * The business object repository ID of the customerSegment.
     */
    private final String customerSegmentRepositoryID;


    /**
     * Captures the segment ID and its repository ID, the two values needed to load the segment
     * again.
     */
    public static CustomerSegmentReference fromCustomerSegmentBO(CustomerSegmentBO customerSegment)
    {
        return new CustomerSegmentReference(customerSegment.getID(), customerSegment.getRepository().getRepositoryID());
    }

    /**
     * Reached only through the factory method, so both fields come from a segment business object.
     */
    private CustomerSegmentReference(String customerSegmentID, String customerSegmentRepositoryID)
    {
        this.customerSegmentID = customerSegmentID;
        this.customerSegmentRepositoryID = customerSegmentRepositoryID;
    }

    public String getCustomerSegmentID()
    {
        return customerSegmentID;
    }

    public String getCustomerSegmentRepositoryID()
    {
        return customerSegmentRepositoryID;
    }
}
