/*
 * Links a price list business object to customer segments by assigning or removing the segment's
 * consumer user group on the underlying persistent price list. It also lists the segments
 * currently linked, through a named query. Assign and unassign follow the same path: resolve the
 * persistent price list, resolve the segment's consumer group, change the assignment through the
 * price list manager, then broadcast cache-clearing events so cached pricing data reflects the
 * change.
 */
package com.cyrinor.component.product.pricing.orm.internal.customer.segment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.product.pricing.internal.customer.segment.PriceListBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.product.pricing.internal.event.PriceListCustomerSegmentMissCacheEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The factory creates one instance per price list under the extension ID "CustomerSegment". The
 * extended object is the price list BO, and the repository handed to the superclass is that price
 * list's own repository.
 */
public class ORMPriceListBOCustomerSegmentAssignmentExtensionImpl
                extends AbstractBusinessObjectCustomerSegmentAssignmentExtension<PriceListBO>
                implements PriceListBOCustomerSegmentAssignmentExtension
{
    /**
     * The initializer looks the manager up by naming when the object is built, so the field is set
     * even when no injector runs; injection, if it happens, replaces the value afterwards.
     */
    @Inject
    private PriceListMgr priceListMgr = (PriceListMgr)NamingMgr.getManager(PriceListMgr.class);

    /**
     * Filled the same way as priceListMgr: a naming lookup first, then optional injection.
     */
    @Inject
    private EventMgr eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);

    /**
     * Creates the extension for the given price list.
     *
     * @param extensionID the ID of the extension
     * @param extendedObject the priceListBO
     */
    public ORMPriceListBOCustomerSegmentAssignmentExtensionImpl(String extensionID, PriceListBO extendedObject)
    {
        // extendedObject must be non-null, because its repository is read while the superclass
        // constructor call is being prepared.
        super(extensionID, extendedObject, extendedObject.getRepository());
    }

    @Override
    public void assign(CustomerSegmentBO customerSegment)
    {
        PriceList priceListPO = getPriceListPO();
        ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);
        // The assignment is keyed by the consumer group's user group, not by the segment object
        // itself.
        priceListMgr.assignUserGroupToPriceList(consumerGroup.getUserGroup(), priceListPO);
        // Events go out only after the manager call returns, so caches are cleared once the
        // assignment has already changed.
        firePriceListNotificationEvents(priceListPO, customerSegment, consumerGroup.getUserGroup());
    }

    @Override
    public void unassign(CustomerSegmentBO customerSegment)
    {
        PriceList priceListPO = getPriceListPO();
        ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);
        // Unassigning clears the domain-wide BestPrice and Priority caches, the segment miss cache
        // and the per-price-list cache, as assign does.
        priceListMgr.removeUserGroupFromPriceList(consumerGroup.getUserGroup(), priceListPO);
        firePriceListNotificationEvents(priceListPO, customerSegment, consumerGroup.getUserGroup());
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        // The query filters by the current domain and this price list's ID, and these keys must
        // match the parameter names that "customersegment/GetConsumerGroupsOfPriceList" expects.
        Map<String, Object> params = new HashMap<>();
        params.put("Domain", getDomain());
        params.put("PriceListID", ((PriceListBO)getExtendedObject()).getID());
        Set<CustomerSegmentBO> result = getCustomerSegmentsByQuery("customersegment/GetConsumerGroupsOfPriceList",
                        params);
        return result;
    }

    private PriceList getPriceListPO()
    {
        // Reaches the persistent object through the BO's "PersistentObjectBOExtension". The casts
        // assume that extension exists and that it wraps a PriceList.
        PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension)(((PriceListBO)getExtendedObject())
                        .getExtension("PersistentObjectBOExtension"));
        return (PriceList)persistentObjectBOExtension.getPersistentObject();
    }

    private void firePriceListNotificationEvents(PriceList priceList, CustomerSegmentBO customerSegment,
                    UserGroup userGroup)
    {
        try
        {
            // Four events go out on the "PriceListClearCache" channel: domain-wide clears for the
            // "BestPrice" and "Priority" caches, one for the segment's miss cache, and one naming
            // this price list by UUID.
            eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "BestPrice"), "PriceListClearCache");
            eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "Priority"), "PriceListClearCache");
            eventMgr.distributeEvent(new PriceListCustomerSegmentMissCacheEvent(customerSegment), "PriceListClearCache");
            eventMgr.distributeEvent(new PriceListCacheEventPriceLists(priceList.getUUID()), "PriceListClearCache");
        }
        catch (IOException ex)
        {
            // An IOException from any send is logged and not rethrown. The assignment change
            // stands, and any events after the failing send in this block are not sent.
            Logger.error(this, "Error trying to send price list notification events", ex);
        }
    }
}
