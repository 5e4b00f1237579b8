/*
 * Copies customer segment references from an imported price list's binding type onto the price
 * list element. It adds one customer segment extension element per listed segment, carrying that
 * segment's ID and repository ID. The bulker later reads these elements and resolves each segment.
 */
package com.cyrinor.component.product.pricing.orm.internal.impex.extension;

import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.pricing.binding.impex.CustomerSegment;
import com.cyrinor.component.pricing.binding.impex.CustomerSegments;
import com.cyrinor.component.pricing.binding.impex.ProductPriceListType;
import com.cyrinor.component.pricing.capi.impex.extension.PriceListHandlerExtension;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;

public class PriceListHandlerCustomerSegmentExtensionImpl implements PriceListHandlerExtension
{
    @Override
    public void transform(ProductPriceListType priceListType, ElementPriceList elementPriceList)
    {
        // A price list without target groups, or without customer segments among them, adds no assignments.
        CustomerSegments customerSegments = priceListType.getTargetGroups() == null ? null
                        : priceListType.getTargetGroups().getCustomerSegments();
        if (customerSegments != null)
        {
            // Duplicate entries are not merged; each listed segment becomes its own extension
            // element, in list order.
            for (CustomerSegment customerSegment : customerSegments.getCustomerSegment())
            {
                ElementCustomerSegmentExtension customerSegmentElement = new ElementCustomerSegmentExtension();
                customerSegmentElement.setCustomerSegmentID(customerSegment.getId());
                customerSegmentElement.setCustomerSegmentRepositoryID(customerSegment.getRepositoryId());
                // The element keeps only the two IDs. Whether the segment actually exists is
                // checked later, when the bulker resolves it.
                elementPriceList.addExtensionElement(customerSegmentElement);
            }
        }
    }

}
