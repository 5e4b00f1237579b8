package com.cyrinor.component.marketing.capi.promotion;

import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.BusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;

/**
 * Specializes the generic customer segment assignment extension for PromotionBO. EXTENSION_ID is
 * the string that identifies this extension on a promotion.
 */
public interface PromotionBOCustomerSegmentAssignmentExtension extends BusinessObjectCustomerSegmentAssignmentExtension<PromotionBO>
{
    /** The extension name. */
    public static final String EXTENSION_ID = "CustomerSegment";

    /**
     * Returns all available CustomerSegmentBO for assignment.
     * Works for PromotionBO within GenericBO.
     * If PromotionBO is within CAM Campaign it returns only the CustomerSegmentBO with same domain as the Campaign.
     * @return The CustomerSegmentBOs
     */
    public Collection<CustomerSegmentBO> getAvailableCustomerSegmentBOs();
}
