package com.cyrinor.component.customer.segment.capi.impex;

import com.cyrinor.beehive.core.capi.impex.Element;

/**
 * The import element of an assignment of an imported object to a customer segment (by the segment's ID and the
 * name of its repository), which an import extension adds to the object's element. It is bulked only once a
 * validator has flagged it.
 */
public class ElementCustomerSegmentExtension extends Element
{
    private String customerSegmentID;
    private String customerSegmentRepositoryID;
    private int oca;

    public ElementCustomerSegmentExtension()
    {
        setBulkFlag(false);
    }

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

    /** The optimistic control attribute that the assignment is written with. */
    public int getOCA()
    {
        return oca;
    }

    @Override
    public String toString()
    {
        return "CustomerSegment(" + customerSegmentID + "@" + customerSegmentRepositoryID + ")";
    }
}
