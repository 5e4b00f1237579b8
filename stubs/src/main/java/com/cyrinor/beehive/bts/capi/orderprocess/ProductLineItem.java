/* Stand-in of the host's product line item: a quantity of a product (its offer product reference and
   name) in a line item container, with the service line items (such as shipping buckets) that depend on it. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;

public interface ProductLineItem extends LineItem
{
    ProductRef getOfferProductRef();

    String getProductName();

    Quantity getQuantity();

    /** Whether a promotion added the item as a free gift (shown) or a hidden gift. */
    boolean isFreeGift();

    boolean isHiddenGift();

    Iterator<ServiceLineItem> createDependentServiceLineItemsIterator();

    void addToDependentServiceLineItems(ServiceLineItem serviceLineItem);
}
