/* Stand-in of the host's line item selection: the product line items (each with the quantity selected) and
   service line items that go into one order of a domain. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LineItemSelection
{
    private final Domain domain;
    private final Map<ProductLineItem, Quantity> productLineItems = new LinkedHashMap<>();
    private final List<ServiceLineItem> serviceLineItems = new ArrayList<>();

    public LineItemSelection(Domain domain)
    {
        this.domain = domain;
    }

    /** The domain of the order that the selection makes. */
    public Domain getDomain()
    {
        return domain;
    }

    public void add(ProductLineItem productLineItem, Quantity quantity)
    {
        productLineItems.put(productLineItem, quantity);
    }

    public void add(ServiceLineItem serviceLineItem)
    {
        serviceLineItems.add(serviceLineItem);
    }

    public Quantity getQuantity(ProductLineItem productLineItem)
    {
        return productLineItems.get(productLineItem);
    }

    public Iterator<ProductLineItem> createSelectedProductLineItemsIterator()
    {
        return new ArrayList<>(productLineItems.keySet()).iterator();
    }

    public Iterator<ServiceLineItem> createSelectedServiceLineItemsIterator()
    {
        return new ArrayList<>(serviceLineItems).iterator();
    }

    public int getSelectedProductLineItemsCount()
    {
        return productLineItems.size();
    }

    public int getSelectedServiceLineItemsCount()
    {
        return serviceLineItems.size();
    }

    @Override
    public String toString()
    {
        return "LineItemSelection(" + (domain == null ? null : domain.getDomainName()) + ": " + productLineItems + ", " + serviceLineItems + ")";
    }
}
