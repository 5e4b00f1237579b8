package com.cyrinor.component.product.pricing.internal.customer.segment;

import com.cyrinor.component.customer.segment.capi.BusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

/**
 * Extension to a price list business object that allows to assign it to a customer segment.
 */
public interface PriceListBOCustomerSegmentAssignmentExtension extends BusinessObjectCustomerSegmentAssignmentExtension<PriceListBO>
{

    /**
     * ID of this extension: CustomerSegment
     */
    public final static String EXTENSION_ID = "CustomerSegment";

}
