package com.cyrinor.component.customer.segment.capi.impex;

/**
 * The import element of a customer segment that an element of another import (e.g. a catalog filter) is assigned
 * to, by segment ID and repository; a validator flags it for bulking.
 */
public class ElementCustomerSegmentExtension
{
    private String customerSegmentID;
    /**
     * The validator needs both the segment ID and this repository ID to find the segment.
     */
    private String customerSegmentRepositoryID;
    /**
     * False until the validator finds the segment; an unknown segment leaves it false.
     */
    private boolean bulkFlag;
    /**
     * Stays 0 unless the import sets it.
     */
    private int oca;

    public String getCustomerSegmentID()
    {
        return customerSegmentID;
    }

    public void setCustomerSegmentID(String customerSegmentID)
    {
        this.customerSegmentID = customerSegmentID;
    }

    public String getCustomerSegmentRepositoryID()
    {
        return customerSegmentRepositoryID;
    }

    public void setCustomerSegmentRepositoryID(String customerSegmentRepositoryID)
    {
        this.customerSegmentRepositoryID = customerSegmentRepositoryID;
    }

    public boolean getBulkFlag()
    {
        return bulkFlag;
    }

    public void setBulkFlag(boolean bulkFlag)
    {
        this.bulkFlag = bulkFlag;
    }

    /** The optimistic control attribute that the assignment gets. */
    public int getOCA()
    {
        return oca;
    }

    public void setOCA(int oca)
    {
        this.oca = oca;
    }
}
