package com.cyrinor.component.customer.segment.capi.accessibility;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import java.util.Collection;
import java.util.Objects;

/**
 * The condition that an object (a promotion, a campaign, ...) assigned to customer segments is for the current
 * customer: the customer is in one of its segments.
 */
public class CustomerSegmentBOAssignmentCondition
{
    /**
     * True if at least one of the customer's segments is among the assigned ones. An object with
     * no assigned segments matches no customer.
     */
    public boolean evaluate(Collection<CustomerSegmentBO> assignedSegments, Collection<CustomerSegmentBO> customerSegments)
    {
        Objects.requireNonNull(assignedSegments, "The collection of the customer segments of the business object was null.");
        // A customer without segments (null) is in no segment, so the result is false rather than
        // an exception.
        if (customerSegments == null)
        {
            return false;
        }
        for (CustomerSegmentBO segment : customerSegments)
        {
            if (assignedSegments.contains(segment))
            {
                return true;
            }
        }
        return false;
    }
}
