package com.cyrinor.component.customer.catalog.filter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

import java.util.Collection;

/**
 * The customer segments that a catalog filter is assigned to (extension "CustomerSegment" of catalog filters).
 */
public interface CatalogFilterBOCustomerSegmentAssignmentExtension extends BusinessObjectExtension<CatalogFilterBO>
{
    /**
     * Segments are assigned explicitly, unlike customers, which follow from the target group.
     */
    void assign(CustomerSegmentBO customerSegment);

    void unassign(CustomerSegmentBO customerSegment);

    Collection<CustomerSegmentBO> getCustomerSegmentBOs();
}
