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

    void setName(String name);

    /** Makes the service line item depend on the product line item (such as a configuration service of it). */
    void setParentLineItem(ProductLineItem parent);

    /** Makes the product line item depend on the service line item. */
    void addToDependentLineItems(ProductLineItem productLineItem);
    default boolean getNameNull()
    {
        return getName() == null;
    }
}
