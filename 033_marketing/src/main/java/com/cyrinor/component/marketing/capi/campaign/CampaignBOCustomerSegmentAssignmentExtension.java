package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.component.customer.segment.capi.BusinessObjectCustomerSegmentAssignmentExtension;

/**
 * Defines an extension for the assignment of customer segments to campaigns
 *
 */
public interface CampaignBOCustomerSegmentAssignmentExtension
                extends BusinessObjectCustomerSegmentAssignmentExtension<CampaignBO>
{

    /** ID of the extension */
    public final static String EXTENSION_ID = "CustomerSegment";
}
