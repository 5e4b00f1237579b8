package com.cyrinor.component.shipping.capi.shippingbucket;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;

import java.util.Collection;
import java.util.Iterator;

/**
 * Class for resolving relevant {@link ServiceLineItem} in a list of {@link ProductLineItem}.
 */
public class ServiceLineItemResolver
{
    /**
     * Method to retrieve the {@link ServiceLineItem} for one of a list of {@link ProductLineItem}.
     * 
     * @param plis iterable containing product line items
     * @return service line item belonging to a product line item
     */
    public ServiceLineItem resolve(Collection<ProductLineItem> plis)
    {
        ServiceLineItem result = null;
        
        // Every product line item is scanned and the last matching item found wins, so with
        // several matches the result depends on iteration order.
        for (ProductLineItem pli : plis)
        {
            Iterator<ServiceLineItem> sliIter = pli.createDependentServiceLineItemsIterator();
            while (sliIter.hasNext())
            {

                ServiceLineItem sliSave = sliIter.next();
                if (ShippingBucket.SHIPPING_SERVICE_LINE_ITEM.equals(sliSave.getName()))
                {
                    result = sliSave;
                }
            }
        }
        
        // Null when no dependent item carries the shipping service line item name, including for
        // an empty collection.
        return result;
    }
}
