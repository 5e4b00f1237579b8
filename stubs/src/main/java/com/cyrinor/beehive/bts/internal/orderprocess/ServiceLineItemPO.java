/* Stand-in of the host's service line item object (see ServiceLineItem). */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceLineItemPO extends LineItemPO implements ServiceLineItem
{
    private final List<ProductLineItem> dependentProductLineItems = new CopyOnWriteArrayList<>();

    public ServiceLineItemPO(String name, BasketPO basket, int position)
    {
        super(name, basket, position);
    }

    @Override
    public Iterator<ProductLineItem> createDependentProductLineItemsIterator()
    {
        return dependentProductLineItems.iterator();
    }

    public void addDependentProductLineItem(ProductLineItem productLineItem)
    {
        dependentProductLineItems.add(productLineItem);
    }

    public List<ProductLineItem> getDependentProductLineItems()
    {
        return dependentProductLineItems;
    }
}
