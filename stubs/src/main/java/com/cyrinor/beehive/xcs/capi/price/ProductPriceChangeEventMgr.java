/* Stand-in of the host's product price change event manager: keeps the price change events that are made,
   in order, and tells which products an event touches through the bound object collectors (the one whose
   object type the event's object is of; a product touches itself). */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProductPriceChangeEventMgr
{
    private final List<ProductPriceChangeEvent> events = new CopyOnWriteArrayList<>();
    private final Set<ProductPriceChangeEventObjectCollector> collectors;

    @Inject
    public ProductPriceChangeEventMgr(Set<ProductPriceChangeEventObjectCollector> collectors)
    {
        this.collectors = collectors;
    }

    public ProductPriceChangeEvent createChangeEvent(Domain domain, Date date, String reasonCode, PersistentObject object)
    {
        ProductPriceChangeEvent event = new ProductPriceChangeEvent(domain, date, reasonCode, object);
        events.add(event);
        return event;
    }

    /** The events made so far, in order. */
    public List<ProductPriceChangeEvent> getChangeEvents()
    {
        return new ArrayList<>(events);
    }

    /** The products whose prices the event touches. */
    public Collection<Product> getAffectedProducts(ProductPriceChangeEvent event)
    {
        if (event.getObject() instanceof Product)
        {
            return List.of((Product)event.getObject());
        }
        for (ProductPriceChangeEventObjectCollector collector : collectors)
        {
            try
            {
                if (Class.forName(collector.getObjectType()).isInstance(event.getObject()))
                {
                    return collector.collect(event);
                }
            }
            catch(ClassNotFoundException e)
            {
                throw new IllegalStateException("No object type " + collector.getObjectType(), e);
            }
        }
        return List.of();
    }
}
