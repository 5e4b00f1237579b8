/* Stand-in of the host's service line item: a service (such as the shipping of a bucket of product line
   items) in a line item container, with the product line items that depend on it. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import java.util.Iterator;

public interface ServiceLineItem extends LineItem
{
    Iterator<ProductLineItem> createDependentProductLineItemsIterator();

    /** Whether the service line item is selected for an order. */
    boolean isSelected();

    void setSelected(boolean selected);
    default boolean getNameNull()
    {
        return getName() == null;
    }
}
