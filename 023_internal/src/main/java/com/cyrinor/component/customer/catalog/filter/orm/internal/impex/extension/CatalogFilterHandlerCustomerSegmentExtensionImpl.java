/*
 * Turns the customer segments listed under a catalog filter's filter targets into
 * ElementCustomerSegmentExtension elements on the ElementCatalogFilter. Each element keeps both
 * the segment ID and its repository ID. The ORM segment bulker reads these elements back by type
 * and resolves each segment from that pair.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.mvc.binding.impex.CatalogFilterType;
import com.cyrinor.component.mvc.binding.impex.CustomerSegment;
import com.cyrinor.component.mvc.binding.impex.CustomerSegments;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.CatalogFilterHandlerExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

import javax.inject.Singleton;

/**
 * A catalog filter handler extension that transforms the Xml customerSegments element into customer segment
 * extension elements of the {@link ElementCatalogFilter}.
 */
@Singleton
public class CatalogFilterHandlerCustomerSegmentExtensionImpl implements CatalogFilterHandlerExtension
{
    @Override
    public void transform(CatalogFilterType catalogFilterType, ElementCatalogFilter catalogFilter)
    {
        // A missing filter targets element or a missing customerSegments element adds no elements.
        if (catalogFilterType.getFilterTargets() != null)
        {
            CustomerSegments customerSegments = catalogFilterType.getFilterTargets().getCustomerSegments();
            if (customerSegments != null)
            {
                // Each listed segment adds one element in list order, and repeated entries are not
                // merged here.
                for (CustomerSegment customerSegment : customerSegments.getCustomerSegment())
                {
                    ElementCustomerSegmentExtension customerSegmentElement = new ElementCustomerSegmentExtension();
                    customerSegmentElement.setCustomerSegmentID(customerSegment.getId());
                    // The repository ID is kept because the bulker looks a segment up by its ID
                    // together with its repository name, not by its ID alone.
                    customerSegmentElement.setCustomerSegmentRepositoryID(customerSegment.getRepositoryId());
                    catalogFilter.addExtensionElement(customerSegmentElement);
                }
            }
        }
    }
}
