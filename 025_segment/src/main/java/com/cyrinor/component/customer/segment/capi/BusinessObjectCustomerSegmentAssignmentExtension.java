/*
 * Declares how a business object of type T, through one of its extensions, is assigned to customer
 * segments or removed from them, and how it lists the segments it is assigned to.
 */
package com.cyrinor.component.customer.segment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

import java.util.Collection;

/**
 * An extension of a business object that is assigned to customer segments.
 */
public interface BusinessObjectCustomerSegmentAssignmentExtension<T extends BusinessObject>
                extends BusinessObjectExtension<T>
{
    void assign(CustomerSegmentBO customerSegment);

    void unassign(CustomerSegmentBO customerSegment);

    Collection<CustomerSegmentBO> getCustomerSegmentBOs();
}
