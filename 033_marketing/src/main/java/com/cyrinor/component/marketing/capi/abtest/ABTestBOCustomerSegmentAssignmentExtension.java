package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.component.customer.segment.capi.BusinessObjectCustomerSegmentAssignmentExtension;

/**
 * This extension extends the ABTestBO with customer segment specific functionality. This extension
 * is responsible for functionality concerning the customer segments, that are assigned to the ab test.
 *
 */

public interface ABTestBOCustomerSegmentAssignmentExtension extends BusinessObjectCustomerSegmentAssignmentExtension<ABTestBO>
{
    /**
     * Key under which this extension is looked up on an ABTestBO; it must match the extension's
     * declared id.
     */
    public static final String EXTENSION_ID = "CustomerSegment";
}
